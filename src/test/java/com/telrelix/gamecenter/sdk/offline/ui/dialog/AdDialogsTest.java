package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPITest;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityAdManager;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityDataLoader;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;
import com.telrelix.gamecenter.server.GameCenterServer;
import com.telrelix.wxsdk.api.WXApi;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class AdDialogsTest extends ServerTest {
	/**
	 * One entry per SDKCallback call, as "<method> <first argument>".
	 */
	private final List<String> rewards = new ArrayList<String>();

	@Before
	public void logIn() throws Exception {
		// the loading icons turn for ever: draw a frame only when idle() moves the clock
		ShadowChoreographer.setPaused(true);
		Global.gameContext = Robolectric.buildActivity(Activity.class).setup().get();
		for (Class<?> type : new Class<?>[] {ActivityAdManager.class, ActivityDataLoader.class}) {
			// These singletons also keep the context of the test that made them.
			ReflectionHelpers.setStaticField(type, "instance", null);
		}
		new AccountBiz(Global.gameContext).quickReg();
		// Developer type 0 and no position map, whatever an earlier test set.
		Constants.curDeveloperType = 0;
		Constants.positionMap = null;
		// Every callback method, whatever its name, is recorded.
		Global.sdkCallback = (SDKCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SDKCallback.class}, (proxy, method, args) -> rewards.add(method.getName() + " " + args[0]));
	}

	/**
	 * The dialogs' image threads hand their pictures to the UI thread, and ActivityDialog's gift
	 * picture starts the get button's endless animation: they end in this test, where frames wait for
	 * the clock, so that nothing of theirs runs in the next one (whose idle() it would hold for ever).
	 */
	@After
	public void finishLoading() {
		awaitSdkThreads();
		idle();
	}

	private static void idle() {
		// 20 ms moves the clock far enough to draw the next frame.
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
	}

	/** Waits for what a background thread hands to the UI thread. */
	private static void settle(BooleanSupplier done) throws Exception {
		// At most 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The events the server received about item id from this test's account. */
	private static List<JSONObject> events(int id) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject event : GameCenterServer.received("/Event/send")) {
			// The server keeps events for the whole run; matching the token keeps other tests'
			// events out.
			if (event.optInt("id") == id && event.optString("token").equals(SdkAPI.getToken())) {
				list.add(event);
			}
		}
		return list;
	}

	@Test
	public void theAdDialogPagesThroughTheServersAdsAndReportsATap() throws Exception {
		ActivityAdManager.getInstance(Global.gameContext).saveInitAdList(SdkAPI.getToken());
		SdkAPI.getAdPage();
		GameAdNewDialog dialog = (GameAdNewDialog) ShadowDialog.getLatestDialog();
		// The background is set once the first ad's picture has arrived.
		settle(() -> dialog.adContainer.getBackground() != null);
		((View) DemoStart.field(dialog, "closeButton")).performClick();
		// On the first ad the close button pages on to the second instead of closing.
		assertEquals(1, dialog.itemIndex);
		dialog.adContainer.performClick();
		settle(() -> events(12).size() == 1);
		// Type 7 is the tap on an ad.
		assertEquals(7, events(12).get(0).getInt("type"));
		// The tap also shares the ad, with a link ending in the share type and the ad id.
		assertTrue(WXApi.lastShare[4], WXApi.lastShare[4].endsWith("share_type=1&id=12"));
		((View) DemoStart.field(dialog, "closeButton")).performClick();
		idle();
		// On the last ad the close button closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeClosingTheAdDialogStopsItsAutoScroll() throws Exception {
		ActivityAdManager.getInstance(Global.gameContext).saveInitAdList(SdkAPI.getToken());
		SdkAPI.getAdPage();
		GameAdDialog dialog = (GameAdDialog) ShadowDialog.getLatestDialog();
		((View) DemoStart.field(dialog, "closeButton")).performClick();
		assertFalse(dialog.isShowing());
		// Closing stops the landscape dialog's auto-scroll scheduler.
		assertTrue(dialog.scheduler.isShutdown());
	}

	@Test
	public void getOnTheActivityPopUpHandsTheRewardToTheGameOncePerDay() throws Exception {
		ActivityAdManager.getInstance(Global.gameContext).saveActivityList(SdkAPI.getToken());
		SdkAPI.showInitAdByPositionT(0);
		idle();
		ActivityDialog dialog = (ActivityDialog) ShadowDialog.getLatestDialog();
		// Get hands the reward to the game and closes the pop-up.
		dialog.getButton.performClick();
		assertEquals("[giveUserReward {\"data\":\"coin_100,diamond_5\"}]", rewards.toString());
		assertFalse(dialog.isShowing());
		settle(() -> events(1).size() == 1);
		// Type 106 reports the reward given.
		assertEquals(106, events(1).get(0).getInt("type"));
		SdkAPI.showInitAdByPositionT(0);
		idle();
		// A second show on the same day opens no new dialog.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void anotherActivitysRewardOfTheDayDoesNotBlockThisOne() throws Exception {
		ActivityAdManager.getInstance(Global.gameContext).saveActivityList(SdkAPI.getToken());
		SdkAPI.showInitAdByPositionT(0);
		idle();
		// while the pop-up of activity 1 is open, activity 11 gives its reward of the day
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Global.gameContext.getSharedPreferences("reward", 0).edit().putString("today_reward", today)
				.putString("reward_id", "11" + today).commit();
		((ActivityDialog) ShadowDialog.getLatestDialog()).getButton.performClick();
		assertEquals("[giveUserReward {\"data\":\"coin_100,diamond_5\"}]", rewards.toString());
	}

	@Test
	public void aBannerOfTheActivityCentreOpensItsShareOrItsPage() throws Exception {
		ActivityDataLoader.getInstance(Global.gameContext).loadActivityData(SdkAPI.getUid());
		SdkAPI.getActivityPage();
		idle();
		ActivityCenterDialog centre = (ActivityCenterDialog) ShadowDialog.getLatestDialog();
		// Both banners' pictures have loaded.
		settle(() -> centre.loadedCount == 2);
		((View) centre.imageViews.get(1).getParent()).performClick();
		// The second banner shares; the first opens its page.
		assertEquals("摇钱树", WXApi.lastShare[3]);
		((View) centre.imageViews.get(0).getParent()).performClick();
		idle();
		BrowserDialog page = (BrowserDialog) ShadowDialog.getLatestDialog();
		String url = shadowOf(SingleAPITest.first(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		// The page URL carries the common parameters after the banner's data.
		assertTrue(url, url.startsWith(UrlUtils.getServer() + "/activity/daily.html?data=&appid=254&"));
	}
}
