package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * 返回按钮：网页能后退时后退，否则关闭对话框
 */
final class BackClickListener implements View.OnClickListener {
	final BrowserDialog dialog;

	BackClickListener(BrowserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// History goes back first; only an empty history closes the dialog.
		if (dialog.webView.getWebView().canGoBack()) {
			dialog.webView.getWebView().goBack();
		} else {
			dialog.dismiss();
		}
	}
}
