/*
 * Turns decimal-degree coordinates into a map GeoPoint in integer microdegrees, with latitude
 * passed first.
 */
package cn.telravio.lift.utils;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class PonitConvertUtil {
    public static GeoPoint convertToGeoPoint(double longitude,double latitude){
        // The int cast truncates toward zero, so latitude 30.5 becomes 30500000.
        GeoPoint gPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
        return gPoint;
    }
}
