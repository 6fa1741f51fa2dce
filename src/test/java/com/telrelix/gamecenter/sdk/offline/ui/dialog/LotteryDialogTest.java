package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.LotteryBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.LotteryItem;
import com.telrelix.gamecenter.server.GameCenterServer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

public class LotteryDialogTest extends ServerTest {

	@Before
	public void openGame() throws Exception {
		// Reset so the config and the stored draw count are read again for this test.
		ReflectionHelpers.setStaticField(LotteryBiz.class, "instance", null);
		Global.gameContext = Robolectric.buildActivity(Activity.class).setup().get();
		// Cleared so the contains checks see only this test's calls.
		UnityPlayer.received().clear();
	}

	private static LotteryDialog openLottery(int coins, int diamonds) {
		SdkAPI.showLotteryT(coins, diamonds);
		ShadowLooper.idleMainLooper();
		return (LotteryDialog) ShadowDialog.getLatestDialog();
	}

	/** The wheels scroll frame by frame as the clock runs, so run the main looper one task at a time. */
	private static void runUntilAwardShown() {
		// The cap is 5000 frames of 16 ms, about 80 s of clock. If the award never shows, the cast
		// below fails.
		for (int i = 0; i < 5000 && !(ShadowDialog.getLatestDialog() instanceof LotteryAwardDialog); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void aRollLandsOnLotteryBizNumbersAndAwardsTheirItems() throws Exception {
		LotteryDialog lottery = openLottery(1000, 0);
		assertTrue(lottery.isShowing());
		// the first roll costs 100 coins (number_price 2_100)
		lottery.findViewById(20500).performClick();
		assertTrue(UnityPlayer.received().contains("GameCenter.reduceUserItems(2_100)"));
		runUntilAwardShown();

		ArrayList<LotteryItem> items = LotteryBiz.getInstance(context).config.getItems();
		int[] stops = {lottery.wheelLeft.getCurrentItem(), lottery.wheelMiddle.getCurrentItem(),
				lottery.wheelRight.getCurrentItem()};
		for (int i = 0; i < 3; i++) {
			// a roll of n items lands n items before the start
			assertEquals(Math.floorMod(-lottery.prizeOrder[i], items.size()), stops[i]);
			// prizeIndexes hold the ids of the items the wheels stopped on.
			assertEquals(items.get(stops[i]).getId(), lottery.prizeIndexes[i]);
		}
		// the first draw is scripted to stop on one pair (number_same 2), which awards "2_300,1_5"
		assertNotEquals(stops[0], stops[1]);
		assertEquals(stops[1], stops[2]);
		LotteryAwardDialog award = (LotteryAwardDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, award.awards.size());
		assertEquals(2, award.awards.get(0).getId());
		assertEquals(300, award.awards.get(0).getAmount());
		assertEquals(1, award.awards.get(1).getId());
		assertEquals(5, award.awards.get(1).getAmount());
		// 1000 - 100 + 300 + 5 = 1205.
		assertEquals(1000 - 100 + 300 + 5, lottery.extraCoins);

		// receiving hands the items to the game and readies the next roll
		find(award.getWindow().getDecorView(), View::hasOnClickListeners).performClick();
		assertTrue(UnityPlayer.received().contains(
				"GameCenter.giveUserReward({\"status\":1,\"data\":[\"1_2_300\",\"1_1_5\"]})"));
		assertFalse(award.isShowing());
		// After one roll the price goes up from 2_100 to 2_200.
		assertEquals("2_200", LotteryBiz.getInstance(context).getNextPrice());
	}

	@Test
	public void aTripleDrawWithNoItemOfItsTypeStopsOnTheFirstItem() throws Exception {
		// a downloaded config: after the fourth draw the draws are triples of type 3, which no item has
		String config = new String(Files.readAllBytes(new File("src/main/assets/lottery/lottery_config.xml").toPath()), "UTF-8")
				.replaceAll("<percent_amount>(50|35)</percent_amount>", "<percent_amount>0</percent_amount>")
				.replace("<percent_type>1</percent_type>", "<percent_type>3</percent_type>");
		// The mounted card and the permission are needed before the file can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File configs = new File(Environment.getExternalStorageDirectory(), Constants.PATH_CONFIG);
		configs.mkdirs();
		// Written before the getInstance below builds the singleton that openGame reset.
		Files.write(new File(configs, "lottery_config.xml").toPath(), config.getBytes("UTF-8"));
		// Marks four draws as done, so the next draws fall after the fourth.
		context.getSharedPreferences("lottery_file", 0).edit().putInt("lottery_times_ley", 4).commit();

		LotteryBiz lottery = LotteryBiz.getInstance(context);
		int count = lottery.config.getItems().size();
		ArrayList<int[]> draws = new ArrayList<int[]>();
		// Drawn off the main thread with a 5 s limit. The thread is a daemon so a stuck draw
		// cannot keep the JVM alive, and it shows up as fewer than 3 draws.
		Thread drawing = new Thread(() -> {
			for (int i = 0; i < 3; i++) {
				draws.add(lottery.generateRollNumbers());
			}
		});
		drawing.setDaemon(true);
		drawing.start();
		drawing.join(5000);
		assertEquals(3, draws.size());
		for (int[] numbers : draws) {
			// a roll of 0 (one in a hundred) gives three different items instead
			if (numbers[1] != numbers[0] + 1) {
				for (int number : numbers) {
					assertEquals(0, Math.floorMod(-number, count));
				}
			}
		}
	}

	@Test
	public void tooFewCoinsOffersTheDiscountAndDoesNotRoll() throws Exception {
		// 50 coins is below the first roll's price of 100.
		LotteryDialog lottery = openLottery(50, 0);
		int spins = spinEvents();
		lottery.findViewById(20500).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(UnityPlayer.received().contains("GameCenter.discountForLottery({\"chargeId\":1})"));
		assertFalse(UnityPlayer.received().toString().contains("reduceUserItems"));
		assertNull(lottery.prizeOrder);
		assertFalse(lottery.isShowing());
		// the offer is reported to the server: lottery (108) event 3 with the charge id
		JSONObject event = null;
		// Polls for up to 100 × 50 ms = 5 s. If nothing arrives, event stays null and the
		// assertion below throws.
		for (int i = 0; i < 100 && event == null; i++) {
			Thread.sleep(50);
			for (JSONObject received : GameCenterServer.received("/Event/send")) {
				if ("108".equals(received.optString("type")) && "3".equals(received.optString("id"))) {
					event = received;
				}
			}
		}
		assertEquals("1", event.getString("extra"));
		// nothing rolled: no spin (event 2) is reported, and the coins stay
		awaitSdkThreads();
		assertEquals(spins, spinEvents());
		assertEquals(50, lottery.extraCoins);
	}

	/** The lottery (108) spin events (2) the server received. */
	private static int spinEvents() {
		int count = 0;
		for (JSONObject event : GameCenterServer.received("/Event/send")) {
			if ("108".equals(event.optString("type")) && "2".equals(event.optString("id"))) {
				count++;
			}
		}
		return count;
	}

	/** The first view under root, depth first, that matches. */
	static View find(View root, Predicate<View> match) {
		// Each root is tested before its children. Null means no match, so a caller that clicks
		// the result throws NullPointerException.
		if (match.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
