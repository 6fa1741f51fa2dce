package com.secneo.mmb;

import android.app.Application;

/**
 * STAND-IN for the app-shell loader shipped with the MM billing SDK (not available to this
 * project). There is no shell here, so install does nothing.
 */
public class Helper {
	public static void install(Application application) {
	}
}
