/*
 * Runs the fast login on its own thread, then sends message 2 to the web view's handler once the
 * login call returns.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

final class FastLoginThread extends Thread {
	final LTWebView view;

	FastLoginThread(LTWebView ltWebView) {
		this.view = ltWebView;
	}

	@Override
	public final void run() {
		SingleAPI.fastLogin();
		this.view.handler.sendEmptyMessage(2);
	}
}
