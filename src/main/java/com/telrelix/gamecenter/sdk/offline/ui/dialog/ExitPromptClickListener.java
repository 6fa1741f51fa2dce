/*
 * Opens the market page for, or installs, the app held in Constants.impApp when the exit prompt is
 * clicked.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.config.Constants;

final class ExitPromptClickListener implements View.OnClickListener {
	final ExitGameDialog dialog;

	ExitPromptClickListener(ExitGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.openMarketOrInstall(Constants.impApp);
	}
}
