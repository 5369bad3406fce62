/*
 * Sends error-level messages to Android's log under one fixed tag.
 */
package cn.telravio.lift.utils;

import android.util.Log;

public class WKLog {

	private static final String TAG = "telravio";

	public static void e(String mes) {
		Log.e(TAG, mes);
	}

}
