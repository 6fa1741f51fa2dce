/*
 * Chrome client that keeps its web view but overrides no callbacks.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.webkit.WebChromeClient;

final class LTWebChromeClient extends WebChromeClient {
	final LTWebView view;

	LTWebChromeClient(LTWebView ltWebView) {
		this.view = ltWebView;
	}
}
