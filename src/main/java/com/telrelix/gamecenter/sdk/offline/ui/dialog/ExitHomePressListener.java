/*
 * Dismisses the exit dialog on a short Home press and ignores long presses.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;

final class ExitHomePressListener implements HomeWatcher.OnHomePressedListener {
	final ExitGameDialog dialog;

	ExitHomePressListener(ExitGameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onHomeLongPressed() {
	}

	@Override
	public final void onHomePressed() {
		dialog.dismiss();
	}
}
