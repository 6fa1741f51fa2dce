package com.fxlib.util.android;

import android.util.Log;

/**
 * STAND-IN for the fxlib logging helper (not available to this project): info lines only when
 * DEBUG is on, errors always, under TAG.
 */
public class FALog {
	public static String TAG = "FALog";
	public static boolean DEBUG = false;

	public static void i(String msg) {
		if (DEBUG) {
			Log.i(TAG, msg);
		}
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
