/*
 * Runnable that posts message 1 to the dialog's handler to allow canceling, but only while the
 * dialog is still showing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

final class EnableCancelTask implements Runnable {
	final SDKProgressBarDialog dialog;

	EnableCancelTask(SDKProgressBarDialog progressDialog) {
		this.dialog = progressDialog;
	}

	@Override
	public final void run() {
		if (this.dialog.isShowing()) {
			this.dialog.handler.sendEmptyMessage(1);
		}
	}
}
