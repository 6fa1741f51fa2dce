/*
 * Dismisses the new ad dialog on a short Home press. Long presses are ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;

final class GameAdNewHomePressListener implements HomeWatcher.OnHomePressedListener {
	final GameAdNewDialog dialog;

	GameAdNewHomePressListener(GameAdNewDialog dialog) {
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
