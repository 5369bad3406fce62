// Stand-in for the Tencent location SDK's TencentLocationManager: hands on to the platform's
// LocationManager and delivers its last known fix (GPS, else network) to each listener on the main
// thread, at once and then at the request's interval, until removeUpdates; without a fix it
// delivers nothing and looks again at the next interval.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<TencentLocationListener, Runnable>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /** The platform's fixes are handed on as they come. */
    public void setCoordinateType(int coordinateType) {
    }

    public void requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, request.getInterval());
                Location fix = lastKnownFix();
                if (fix != null) {
                    listener.onLocationChanged(new TencentLocation(fix), TencentLocation.ERROR_OK, "OK");
                }
            }
        };
        updates.put(listener, tick);
        handler.post(tick);
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable tick = updates.remove(listener);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (fix == null) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return fix;
    }
}
