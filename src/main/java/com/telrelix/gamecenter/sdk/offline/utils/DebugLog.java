/*
 * Gates console and logcat output behind a flag that initDebugFlag turns on only when a marker
 * file exists, on external storage when an SD card is present, else under /data/data/. Until
 * initDebugFlag sets the flag, every log method does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class DebugLog {
	private static boolean debugEnabled = false;

	public static void initDebugFlag(Context context) {
		try {
			String filePath = "/data/data/" + ".aa/aa/aa/aaa.txt";
			if (Tools.hasSdCard(context)) {
				filePath = Environment.getExternalStorageDirectory().getPath()
						+ "/" + ".aa/aa/aa/aaa.txt";
			}

			if (new File(filePath).exists()) {
				debugEnabled = true;
				return;
			}
		} catch (Exception e) {
			debugEnabled = false;
		}

	}

	public static void logException(Exception e) {
		if (debugEnabled) {
			e.printStackTrace();
		}
	}

	public static void logPrint(String message) {
		if (debugEnabled) {
			System.out.println(message);
		}
	}

	public static void logInfo(String tag, String message) {
		if (debugEnabled) {
			Log.i(tag, message);
		}
	}

	public static void logError(String tag, String message) {
		if (debugEnabled) {
			Log.e(tag, message);
		}
	}

	public static void logDebug(String tag, String message) {
		if (debugEnabled) {
			Log.d(tag, message);
		}
	}
}
