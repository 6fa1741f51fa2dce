/*
 * Controls page loading for LTWebView. It shows the progress view when a load starts and hides it
 * when the page finishes. Special URLs go to LTWebView's handler, and marketplace links open in an
 * installed client when possible. Failed remote pages are replaced by bundled local pages.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

final class LTWebViewClient extends WebViewClient {
	final LTWebView view;

	LTWebViewClient(LTWebView ltWebView) {
		this.view = ltWebView;
	}

	@Override
	public final void doUpdateVisitedHistory(WebView webView,
			String url, boolean isReload) {
		super.doUpdateVisitedHistory(webView, url, isReload);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		this.view.progressView.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView webView, String url,
			Bitmap favicon) {
		// Passes each starting URL to the browser activity, but only when one exists.
		if (BrowserActivity.getInstance() != null)
			BrowserActivity.getInstance().setUrl(url);
		DebugLog.logDebug("debug", "to : " + url);
		this.view.progressView.setVisibility(View.VISIBLE);
		this.view.progressView.bringToFront();
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {
		DebugLog.logDebug("debug", "errorCode : " + errorCode + " failingUrl : "
				+ failingUrl);
		// Local file pages are skipped, so a failing bundled page never triggers another bundled
		// page load; only remote failures are stored in failedUrl.
		if (!failingUrl.contains("file:///")) {
			this.view.failedUrl = failingUrl;
			// A failing URL with a flag parameter gets the local award page, with its data
			// parameter appended as the query string; any other failing URL gets the local error
			// page.
			if (LTWebView.findParam(failingUrl, "flag") != null) {
				String localUrl = Utils.getLocalUrl(this.view.context, "award.zip",
						"award/shiwu.html", true);
				webView.loadUrl(localUrl
						+ "?"
						+ LTWebView.getParamValue(failingUrl,
								"data"));
			} else {
				Utils.openWebPage(this.view.context, this.view.webView,
						"error.zip", "error/error.html",
						false);
			}
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView,
			String url) {
		DebugLog.logDebug("debug", "shouldOverrideUrlLoading L " + url);
		if (LTWebView.isSpecialUrl(url)) {
			this.view.progressView.setVisibility(View.VISIBLE);
			this.view.progressView.bringToFront();
			LTWebView.handleSpecialUrl(this.view, url);
			this.view.progressView.setVisibility(View.GONE);
		} else if ((url.contains("taobao.com"))
				|| (url.contains(Constants.TMALL_DOMAIN))) {
			// prefer the installed Taobao client, fall back to the web page
			if ((this.view.IsPackInstalled(Constants.TAOBAO_CLENT_PACK))
					&& (this.view
							.OpenTaobaoTmallLink(url)))
				return true;
			this.view.progressView.setVisibility(View.VISIBLE);
			this.view.progressView.bringToFront();
			webView.loadUrl(url);
		} else if (url.indexOf("tel:") < 0) {
			this.view.progressView.setVisibility(View.VISIBLE);
			this.view.progressView.bringToFront();
			webView.loadUrl(url);
		}
		// Returning true for every URL keeps the WebView from loading anything itself; only the
		// loadUrl calls above navigate.
		return true;
	}
}
