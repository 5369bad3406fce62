// Stand-in for the Tencent raster map SDK's TencentMap: the camera (centre, zoom) and the markers
// and circles of a MapView.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

public class TencentMap {
    private final MapView mapView;

    TencentMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoom(int zoom) {
        mapView.zoom = zoom;
        mapView.invalidate();
    }

    /** Moves the centre at once (no animation). */
    public void animateTo(LatLng latLng) {
        mapView.centerLat = latLng.getLatitude();
        mapView.centerLng = latLng.getLongitude();
        mapView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mapView);
        mapView.markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, mapView);
        mapView.circles.add(circle);
        mapView.invalidate();
        return circle;
    }
}
