package com.fxlib.util.android;

import android.content.Context;

/**
 * STAND-IN for the fxlib app helper (not available to this project): the app's versionCode, 0 when
 * it cannot be read.
 */
public class FAUtil {
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
