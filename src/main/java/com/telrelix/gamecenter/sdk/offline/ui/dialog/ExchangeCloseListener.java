/*
 * Sends a "close" reason to the exchange dialog's optional close listener, then dismisses the
 * dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class ExchangeCloseListener implements View.OnClickListener {
	final ExchangeDetailDialog dialog;

	ExchangeCloseListener(ExchangeDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The listener is optional, but the dialog is dismissed in either case.
		if (dialog.closeListener != null)
			dialog.closeListener.onClose("close");
		dialog.dismiss();
	}
}
