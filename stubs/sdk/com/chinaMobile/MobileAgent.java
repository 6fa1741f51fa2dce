package com.chinaMobile;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for the China Mobile analytics SDK (not available to this project). It sends nothing;
 * it records each resume and pause in the log, with the time the screen was shown.
 */
public class MobileAgent {
	private static long resumeTime = 0;

	public static void onResume(Context context) {
		resumeTime = System.currentTimeMillis();
		Log.i("MobileAgent", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		long shown = resumeTime == 0 ? 0 : System.currentTimeMillis() - resumeTime;
		resumeTime = 0;
		Log.i("MobileAgent", "onPause " + context.getClass().getName() + " after " + shown + " ms");
	}
}
