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
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.utils.StoragePaths;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class BrowserDialogTest extends ServerTest {
	private static final String PAGE = "http://h5.example/xdnc_ny/?vpage=p1";
	private BrowserDialog dialog;
	private WebView page;

	@Before
	public void openThePage() {
		// The dialog needs an Activity as its context.
		Global.gameContext = Robolectric.buildActivity(Activity.class).setup().get();
		// Gives the account whose token the page URL carries.
		new AccountBiz(Global.gameContext).quickReg();
		SdkAPI.openDialogUrl(PAGE);
		// The dialog is shown from a task posted to the main looper.
		ShadowLooper.idleMainLooper();
		dialog = (BrowserDialog) ShadowDialog.getLatestDialog();
		page = dialog.webView.getWebView();
	}

	@Test
	public void openDialogUrlShowsThePageWithTheCommonParameters() {
		assertTrue(dialog.isShowing());
		String url = shadowOf(page).getLastLoadedUrl();
		// PAGE already has a query, so the common parameters follow with '&'.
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
	public void thePageSetsTheNickname() throws Exception {
		String name = newName("熊");
		((JavaScriptInterface) shadowOf(page).getJavascriptInterface("gamebox")).updateNickname(name);
		ShadowLooper.idleMainLooper();
		assertEquals(name, Global.curAccount.nickname);
		assertEquals(name, new AccountBiz(context).getUserInfo(Global.curAccount.userId).data.nickname);
	}

	@Test
	public void twoQuickCallbacksOfThePageEachReachTheGame() {
		int type = Constants.curDeveloperType;
		// Type 1 routes the page's callbacks to UnityPlayer; the old value is put back after.
		Constants.curDeveloperType = 1;
		int mark = UnityPlayer.received().size();
		// "gamebox" is the name the bridge is registered under.
		JavaScriptInterface bridge = (JavaScriptInterface) shadowOf(page).getJavascriptInterface("gamebox");
		bridge.callback("onFirst", "1");
		bridge.callback("onSecond", "2");
		ShadowLooper.idleMainLooper();
		Constants.curDeveloperType = type;
		// Both calls arrive in order, each as GameCenter.<name>(<argument>).
		assertEquals("[GameCenter.onFirst(1), GameCenter.onSecond(2)]",
				UnityPlayer.received().subList(mark, UnityPlayer.received().size()).toString());
	}

	@Test
	public void aPackageThePageDownloadsComesFromTheServer() throws Exception {
		// Mounted storage, set before StoragePaths.init reads it.
		ShadowEnvironment.setExternalStorageState("mounted");
		StoragePaths.init(Global.gameContext);
		File apk = new File(StoragePaths.appDir, "game_254.apk");
		((JavaScriptInterface) shadowOf(page).getJavascriptInterface("gamebox")).downloadPkg("com.telrelix.game",
				"http://apps.example/apk/game_254.apk", "游戏");
		ShadowLooper.idleMainLooper();
		// The stub server's copy gives the size a complete download must reach.
		long size = new File("stubs/server/data/files/apk/game_254.apk").length();
		assertTrue(await(() -> apk.length() == size));
	}

	@Test
	public void aFailedPageShowsTheErrorPageWhoseRetryLoadsItAgain() {
		String url = shadowOf(page).getLastLoadedUrl();
		// -2 is WebViewClient.ERROR_HOST_LOOKUP, reported with the URL that failed.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "no host", url);
		assertTrue(shadowOf(page).getLastLoadedUrl().matches("file://.*/error/error\\.html"));
		((JavaScriptInterface) shadowOf(page).getJavascriptInterface("gamebox")).reload();
		ShadowLooper.idleMainLooper();
		// Retry loads the failed URL again, not the error page.
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
	}
}
