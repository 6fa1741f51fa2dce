package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.ui.brower.JavaScriptInterface;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

/**
 * 网页容器：WebView 加上居中的加载进度，页面通过 "gamebox" 调用 JavaScriptInterface
 */
public class LTWebView extends RelativeLayout {

	/**
	 * 页面请求关闭时回调
	 */
	public interface onPageClose {
		void onClose();
	}

	/**
	 * The name scripts use to reach JavaScriptInterface; changing it breaks page scripts that call
	 * gamebox.
	 */
	public static final String JS_INTERFACE_NAME = "gamebox";

	Context context;
	WebView webView = null;
	View progressView = null;
	/** 1 shows the progress view, 2 hides it. */
	Handler handler = null;
	/** The last remote URL that failed to load; reloadFailedUrl loads it again. */
	String failedUrl = null;
	private onPageClose closeListener = null;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public LTWebView(Context context, onPageClose listener) {
		super(context);
		this.context = context;
		this.closeListener = listener;
		handler = new VisibilityHandler(this);

		webView = new WebView(context);
		webView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new LTWebViewClient(this));
		webView.setWebChromeClient(new LTWebChromeClient(this));
		// Registered before any page loads so the first page already sees gamebox.
		webView.addJavascriptInterface(new JavaScriptInterface(context, this), JS_INTERFACE_NAME);
		addView(webView);

		progressView = new ProgressBar(context);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressView.setLayoutParams(progressParams);
		// Hidden until the handler receives message 1.
		progressView.setVisibility(View.GONE);
		addView(progressView);

		// Without an account the page would get no token: log in first, with the spinner showing.
		if (AccountAPI.getCurrentAccount() == null) {
			handler.sendEmptyMessage(1);
			new FastLoginThread(this).start();
		}
	}

	public WebView getWebView() {
		return webView;
	}

	public void onPageClose() {
		if (closeListener != null) {
			closeListener.onClose();
		}
	}

	/**
	 * Loads the URL that failed (the error page's retry); without one, reloads the current page.
	 */
	public void reloadFailedUrl() {
		if (failedUrl == null) {
			webView.reload();
			return;
		}
		String url = failedUrl;
		// Cleared before loading, so a second retry reloads the current page unless this load
		// fails again.
		failedUrl = null;
		webView.loadUrl(url);
	}

	/**
	 * Returns "key=value" for the first query parameter named key, or null when the URL has none.
	 */
	public static String findParam(String url, String key) {
		// The query runs to the end of the URL, so a fragment stays in the last parameter, e.g.
		// "a?y=2#f" gives "y=2#f".
		int query = url.indexOf('?');
		if (query < 0) {
			return null;
		}
		for (String param : url.substring(query + 1).split("&")) {
			// Prefix match on "key=", so key "id" does not match "uid=5"; values are not
			// URL-decoded.
			if (param.startsWith(key + "=")) {
				return param;
			}
		}
		return null;
	}

	/**
	 * The value of the query parameter named key, "" when it is absent.
	 */
	public static String getParamValue(String url, String key) {
		String param = findParam(url, key);
		// Strips "key=", e.g. "id=7" gives "7"; a parameter present with an empty value also gives
		// "".
		return param == null ? "" : param.substring(key.length() + 1);
	}

	/**
	 * Links the web view cannot show itself: market pages and APK downloads.
	 */
	public static boolean isSpecialUrl(String url) {
		// getPath() excludes the query, so "x.apk?v=2" still counts; a null path counts only
		// through the market check.
		String path = Uri.parse(url).getPath();
		return Tools.isGooglePlayUrl(url) || (path != null && path.endsWith(".apk"));
	}

	public static void handleSpecialUrl(LTWebView view, String url) {
		try {
			// Market links open the store app when it is installed; everything else goes to the
			// system browser.
			if (Tools.isGooglePlayUrl(url) && Tools.hasGooglePlay()) {
				Tools.openGooglePlay(view.context, url);
			} else {
				SysCaller.callWebBrowser(view.context, url);
			}
		} catch (Exception e) {
			// Failures are only logged; the caller gets no result.
			DebugLog.logException(e);
		}
	}

	public boolean IsPackInstalled(String packageName) {
		return SysCaller.isInstall(context, packageName);
	}

	/**
	 * Opens a Taobao or Tmall link in the Taobao client; false when the client cannot take it.
	 */
	public boolean OpenTaobaoTmallLink(String url) {
		try {
			// Any failure to start the client, e.g. it is not installed, returns false.
			SysCaller.startIntent(context, Uri.parse(url), Constants.TAOBAO_CLENT_PACK);
			return true;
		} catch (Exception e) {
			DebugLog.logException(e);
			return false;
		}
	}
}
