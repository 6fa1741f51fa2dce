/*
 * Runnable that keeps a context, an intent and a close-button flag, and on each run builds and
 * shows a new BrowserDialog from them.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;
import android.content.Intent;

import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;

final class BrowserDialogTask implements Runnable {
	BrowserDialogTask(Context context, Intent intent, boolean showCloseButton) {
		this.context = context;
		this.intent = intent;
		this.showCloseButton = showCloseButton;
	}

	public final void run() {
		// Each run creates a separate dialog.
		new BrowserDialog(this.context, this.intent, this.showCloseButton).show();
	}

	final Intent intent;
	final Context context;
	final boolean showCloseButton;
}
