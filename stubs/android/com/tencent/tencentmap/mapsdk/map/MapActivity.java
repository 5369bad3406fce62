// Stand-in for the Tencent raster map SDK's MapActivity: the Activity that hosts a MapView; the
// stand-in map view keeps no resources, so it needs none of the lifecycle calls.
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
