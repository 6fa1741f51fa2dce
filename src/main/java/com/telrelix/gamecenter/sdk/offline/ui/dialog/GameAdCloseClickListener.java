/*
 * The ad dialog's close button: it asks SdkAPI to show the init ad for position 0, then dismisses
 * this dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

final class GameAdCloseClickListener implements View.OnClickListener {
	final GameAdDialog dialog;

	GameAdCloseClickListener(GameAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// This call comes before dismiss, so the next ad is requested while this dialog is still
		// showing.
		SdkAPI.showInitAdByPositionT(0);
		dialog.dismiss();
	}
}
