/*
 * DialogInterface form of the exit confirmation. It notifies onClose, logs online, finishes the
 * Activity and kills the process.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class ExitConfirmDialogListener implements DialogInterface.OnClickListener {
	final ExitGameDialog dialog;

	ExitConfirmDialogListener(ExitGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.dialog.exitListener != null)
			this.dialog.exitListener.onClose();
		SdkAPI.addOnlineLog();
		((Activity) this.dialog.context).finish();
		System.exit(0);
	}
}
