/*
 * Handles the exchange dialog's action button. It reports the "btn" reason, closes the dialog and
 * asks the Unity side to show the red-envelope guide.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

final class ExchangeRedEnvelopeClickListener implements View.OnClickListener {
	final ExchangeDetailDialog dialog;

	ExchangeRedEnvelopeClickListener(ExchangeDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.closeListener != null)
			dialog.closeListener.onClose("btn");
		dialog.dismiss();
		// This runs after dismiss, so the guide request goes out whether or not a close listener
		// is registered.
		SingleAPI.sendMessageToUnity("showRedEnvelopeGuide", "");
	}
}
