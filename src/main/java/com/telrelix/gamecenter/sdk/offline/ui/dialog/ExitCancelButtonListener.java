/*
 * Cancel button of the exit dialog: it tells the optional exit listener that exit was cancelled,
 * then dismisses the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class ExitCancelButtonListener implements View.OnClickListener {
	final ExitGameDialog dialog;

	ExitCancelButtonListener(ExitGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.exitListener != null)
			dialog.exitListener.onCancel();
		dialog.dismiss();
	}
}
