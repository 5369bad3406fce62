/*
 * Reports whether the device currently has an active network that Android marks as available.
 */
package cn.telravio.lift.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetUtil {

    public static boolean isOpenNetWork(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the lookup returns null, which gives false.
        return connectMgr.getActiveNetworkInfo() != null ? connectMgr.getActiveNetworkInfo().isAvailable() : false;
    }
}
