/*
 * Exits the whole app from the exit dialog's confirm button.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class ExitAppButtonListener implements View.OnClickListener {
	final ExitGameDialog dialog;

	ExitAppButtonListener(ExitGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.exitListener != null)
			dialog.exitListener.onClose();
		SdkAPI.addOnlineLog();
		((Activity) dialog.context).finish();
		System.exit(0);
	}
}
