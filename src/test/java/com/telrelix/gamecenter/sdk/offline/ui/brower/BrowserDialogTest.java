package com.telrelix.gamecenter.sdk.offline.ui.brower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class BrowserDialogTest extends ServerTest {
	private static final String PAGE = "http://h5.example/xdnc_ny/?vpage=p1";
	private BrowserDialog dialog;
	private WebView page;

	@Before
	public void openThePage() {
		Global.gameContext = Robolectric.buildActivity(Activity.class).setup().get();
		new AccountBiz(Global.gameContext).quickReg();
		SdkAPI.openDialogUrl(PAGE);
		ShadowLooper.idleMainLooper();
		dialog = (BrowserDialog) ShadowDialog.getLatestDialog();
		page = dialog.webView.getWebView();
	}

	@Test
	public void openDialogUrlShowsThePageWithTheCommonParameters() {
		assertTrue(dialog.isShowing());
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.startsWith(PAGE + "&appid=254&api="));
		assertTrue(url, url.endsWith("&token=" + SdkAPI.getToken()));
	}

	@Test
	public void thePageClosesTheDialogThroughTheBridge() {
		((JavaScriptInterface) shadowOf(page).getJavascriptInterface("gamebox")).close();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aFailedPageShowsTheErrorPageWhoseRetryLoadsItAgain() {
		String url = shadowOf(page).getLastLoadedUrl();
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "no host", url);
		assertTrue(shadowOf(page).getLastLoadedUrl().matches("file://.*/error/error\\.html"));
		((JavaScriptInterface) shadowOf(page).getJavascriptInterface("gamebox")).reload();
		ShadowLooper.idleMainLooper();
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
	}
}
