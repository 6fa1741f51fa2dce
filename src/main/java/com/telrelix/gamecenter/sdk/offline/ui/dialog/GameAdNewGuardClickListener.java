/*
 * Forwards a click to dialog.click() only if the dialog is not already marked clicked, so repeated
 * taps trigger a single click.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class GameAdNewGuardClickListener implements View.OnClickListener {
	final GameAdNewDialog dialog;

	GameAdNewGuardClickListener(GameAdNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (!dialog.clicked) {
			dialog.click();
		}
	}
}
