package com.telrelix.gamecenter.sdk.offline.crash;

import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a crash toast on a new thread that runs its own Looper.
 */
final class CrashToastThread extends Thread {
	final CrashHandler crashhhlr;

	CrashToastThread(CrashHandler handler) {
		this.crashhhlr = handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(this.crashhhlr.context, "很抱歉,程序出现异常", 1).show();
		// loop() does not return, so this thread lives until the process is killed.
		Looper.loop();
	}
}
