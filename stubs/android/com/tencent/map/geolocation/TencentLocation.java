// Stand-in for the Tencent location SDK's TencentLocation: a fix, here taken from the platform's
// android.location.Location; the status codes are those the app's onStatusUpdate switches on.
package com.tencent.map.geolocation;

import android.location.Location;

public class TencentLocation {
    public static final int ERROR_OK = 0;

    public static final int STATUS_DISABLED = 0;
    public static final int STATUS_ENABLED = 1;
    public static final int STATUS_DENIED = 2;
    public static final int STATUS_GPS_AVAILABLE = 3;
    public static final int STATUS_GPS_UNAVAILABLE = 4;
    public static final int STATUS_LOCATION_SWITCH_OFF = 5;

    private final Location location;

    TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public String getProvider() {
        return location.getProvider();
    }

    /** The platform fix carries no address. */
    public String getAddress() {
        return "";
    }
}
