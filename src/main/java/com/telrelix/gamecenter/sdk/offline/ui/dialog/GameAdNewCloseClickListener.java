/*
 * Close button of the new ad dialog: it moves to the next ad instead of dismissing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class GameAdNewCloseClickListener implements View.OnClickListener {
	final GameAdNewDialog dialog;

	GameAdNewCloseClickListener(GameAdNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.showNext();
	}
}
