// Stand-in for the Tencent raster map SDK's Circle: a circle (radius in metres) on the map view,
// which redraws when it changes.
package com.tencent.mapsdk.raster.model;

import android.view.View;

public class Circle {
    private final CircleOptions options;
    private final View mapView;
    private LatLng center;
    private double radius;

    public Circle(CircleOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
        center = options.getCenter();
        radius = options.getRadius();
    }

    public void setCenter(LatLng center) {
        this.center = center;
        mapView.invalidate();
    }

    public void setRadius(double radius) {
        this.radius = radius;
        mapView.invalidate();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public CircleOptions getOptions() {
        return options;
    }
}
