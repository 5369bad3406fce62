// Stand-in for the Tencent raster map SDK's BitmapDescriptor: the image of a marker, kept as a
// drawable resource id (0 for the default marker, which the map view paints as a red dot).
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
