// Stand-in for the Tencent raster map SDK's Projection: a linear mapping between degrees and the
// map view's pixels around its centre, 256 * 2^zoom pixels (dp) for 360 degrees.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        double scale = pixelsPerDegree();
        out.x = (int) Math.round(mapView.getWidth() / 2.0
                + (point.getLongitudeE6() / 1E6 - mapView.centerLng) * scale);
        out.y = (int) Math.round(mapView.getHeight() / 2.0
                - (point.getLatitudeE6() / 1E6 - mapView.centerLat) * scale);
        return out;
    }

    GeoPoint fromPixels(float x, float y) {
        double scale = pixelsPerDegree();
        double lat = mapView.centerLat - (y - mapView.getHeight() / 2.0) / scale;
        double lng = mapView.centerLng + (x - mapView.getWidth() / 2.0) / scale;
        return new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
    }

    /** Pixels for a distance in metres (111320 m a degree). */
    float metersToPixels(double meters) {
        return (float) (meters / 111320 * pixelsPerDegree());
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, mapView.zoom) / 360 * mapView.getResources().getDisplayMetrics().density;
    }
}
