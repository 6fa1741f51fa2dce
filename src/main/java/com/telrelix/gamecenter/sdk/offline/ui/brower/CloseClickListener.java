package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * 关闭按钮：关闭网页对话框
 */
final class CloseClickListener implements View.OnClickListener {
	final BrowserDialog dialog;

	CloseClickListener(BrowserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Closes at once, whatever the page's back history holds.
		dialog.dismiss();
	}
}
