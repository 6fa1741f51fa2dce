package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.MoneyTreeBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MoneyTreeDialogTest {

	@Before
	public void newDay() throws Exception {
		// the singleton keeps the preferences of the test that made it
		ReflectionHelpers.setStaticField(MoneyTreeBiz.class, "instance", null);
	}

	/** Taps the tree and returns the result dialog shown when it stops shaking, if any. */
	private static Object tap(MoneyTreeDialog tree) {
		// A tap that opens no new dialog returns null, found by comparing it with the dialog shown
		// before.
		Object before = ShadowDialog.getLatestDialog();
		tree.treeView.performClick();
		// Two seconds of looper time covers the shaking before the result shows.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Object after = ShadowDialog.getLatestDialog();
		return after == before ? null : after;
	}

	@Test
	public void fiveTapsDrawFromTheConfigAndTheSixthIsRefused() throws Exception {
		Activity demo = DemoStart.start();
		DemoStart.click(demo, "摇钱树----通用版");
		MoneyTreeDialog tree = (MoneyTreeDialog) ShadowDialog.getLatestDialog();
		// tree_config.xml: item 1 gives 188, item 2 gives 5 or 10, item 3 gives 1; the third and
		// fifth draws may offer a charge instead
		List<String> drawn = Arrays.asList("1_1_188", "1_2_5", "1_2_10", "1_3_1", "{\"chargeId\":1}",
				"{\"chargeId\":2}", "{\"chargeId\":3}");
		for (int i = 1; i <= 5; i++) {
			MoneyTreeResultDialog result = (MoneyTreeResultDialog) tap(tree);
			// An award is compared by its data field; a charge offer is compared as its whole
			// JSON.
			String got = "award".equals(result.resultType) ? new JSONObject(result.resultJson).getString("data")
					: result.resultJson;
			assertTrue(got, drawn.contains(got));
			// Counts down: the first tap shows 4/5 and the fifth shows 0/5.
			assertEquals("次数  " + (5 - i) + "/5", tree.timesText.getText().toString());
			result.dismiss();
		}
		assertEquals(null, tap(tree));
		assertEquals("今天摇奖机会已经用完，请明天再来", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theResultHandsTheAwardToTheGameAndClosingReportsTheTimes() throws Exception {
		List<String> rewards = new ArrayList<String>();
		Activity demo = DemoStart.start();
		Global.sdkCallback = (SDKCallback) Proxy.newProxyInstance(SDKCallback.class.getClassLoader(),
				new Class<?>[] {SDKCallback.class}, (proxy, method, args) -> {
					if (method.getName().equals("giveUserReward")) {
						rewards.add((String) args[0]);
					}
					return null;
				});
		DemoStart.click(demo, "摇钱树----运营商版本");
		MoneyTreeDialog tree = (MoneyTreeDialog) ShadowDialog.getLatestDialog();
		MoneyTreeResultDialog result = (MoneyTreeResultDialog) tap(tree);
		((View) DemoStart.field(result, "actionButton")).performClick();
		// The game receives resultJson unchanged, exactly once.
		assertEquals(Arrays.asList(result.resultJson), rewards);
		assertTrue(!result.isShowing());

		int before = DemoStart.events("108").size();
		tree.dismiss();
		assertTrue(ServerTest.await(() -> DemoStart.events("108").size() > before));
		// Event 108 with id 2, and extra 1 for the one tap made.
		assertEquals("2/1", DemoStart.events("108").get(before));
	}
}
