package com.telrelix.gamecenter.sdk.offline.ui.brower;

import android.view.View;

/**
 * 主页按钮：重新打开对话框的首页
 */
final class HomeClickListener implements View.OnClickListener {
	final BrowserDialog dialog;

	HomeClickListener(BrowserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Loads the home URL built anew from the intent's extras, not through history.
		dialog.webView.getWebView().loadUrl(dialog.buildUrl(dialog.homePageUrl, dialog.intent.getExtras()));
	}
}
