/*
 * Listener for the download confirm dialog: confirming starts a new DownloadLocationThread, and
 * cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

final class DownloadConfirmListener implements ConfirmInfoDialog.OnResultListener {
	DownloadConfirmListener(VivoInstallPrompt owner) {
		this.owner = owner;
	}

	public final void onCancel() {
	}

	public final void onConfirm() {
		new DownloadLocationThread(this).start();
	}

	final VivoInstallPrompt owner;
}
