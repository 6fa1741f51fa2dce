/*
 * Shows a long crash toast with CrashHandler's context from a new thread, which prepares its own
 * Looper so the Toast can be made there and loops so it can show.
 */
package com.telrelix.gamecenter.sdk.offline.crash;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
	final CrashHandler crashHandler;

	CrashToastThread(CrashHandler handler) {
		this.crashHandler = handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(this.crashHandler.context, "很抱歉,程序出现异常", Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
