/*
 * Shows or hides the web view's progress view from messages: 2 hides it and 1 shows it. Other
 * threads can change the view by sending messages to this handler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class VisibilityHandler extends Handler {
	final LTWebView view;

	VisibilityHandler(LTWebView ltWebView) {
		this.view = ltWebView;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			view.progressView.setVisibility(View.GONE);
			break;
		case 1:
			view.progressView.setVisibility(View.VISIBLE);
			break;
		default:

			break;
		}

	}
}
