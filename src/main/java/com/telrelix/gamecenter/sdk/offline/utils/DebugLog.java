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
		} catch (Exception localException) {
			debugEnabled = false;
		}

	}

	public static void logException(Exception paramException) {
		if (debugEnabled) {
			paramException.printStackTrace();
		}
	}

	public static void logPrint(String paramString) {
		if (debugEnabled) {
			System.out.println(paramString);
		}
	}

	public static void logInfo(String paramString1, String paramString2) {
		if (debugEnabled) {
			Log.i(paramString1, paramString2);
		}
	}

	public static void logError(String paramString1, String paramString2) {
		if (debugEnabled) {
			Log.e(paramString1, paramString2);
		}
	}

	public static void logDebug(String paramString1, String paramString2) {
		if (debugEnabled) {
			Log.d(paramString1, paramString2);
		}
	}
}
