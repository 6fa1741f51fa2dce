/*
 * Dismisses the ad dialog on a short Home press. Long presses are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;

final class GameAdHomePressListener implements HomeWatcher.OnHomePressedListener {
	final GameAdDialog dialog;

	GameAdHomePressListener(GameAdDialog dialog) {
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
