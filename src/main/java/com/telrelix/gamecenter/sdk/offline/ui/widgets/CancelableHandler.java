/*
 * Handler for the progress dialog: message 1 makes the dialog cancelable, and every other message
 * code is ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.os.Handler;
import android.os.Message;

final class CancelableHandler extends Handler {
	final SDKProgressBarDialog dialog;

	CancelableHandler(SDKProgressBarDialog progressDialog) {
		this.dialog = progressDialog;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.dialog.setCancelable(true);
			break;
		default:
			break;
		}
	}
}
