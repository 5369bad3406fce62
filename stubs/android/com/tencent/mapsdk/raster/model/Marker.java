// Stand-in for the Tencent raster map SDK's Marker: a marker on the map view, which redraws when it moves.
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class Marker {
    private final MarkerOptions options;
    private final View mapView;
    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
        position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.invalidate();
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        mapView.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotation() {
        return rotation;
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
