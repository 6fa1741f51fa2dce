/*
 * Negative-button handler for the exit dialog. It mirrors ExitCancelButtonListener but uses the
 * DialogInterface callback form.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.content.DialogInterface;

final class ExitCancelDialogListener implements DialogInterface.OnClickListener {
	final ExitGameDialog dialog;

	ExitCancelDialogListener(ExitGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.dialog.exitListener != null)
			this.dialog.exitListener.onCancel();
		this.dialog.dismiss();
	}
}
