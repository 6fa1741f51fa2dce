package com.telrelix.gamecenter.sdk.offline.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;
import com.telrelix.gamecenter.sdk.offline.api.LogAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;
import com.telrelix.gamecenter.server.GameCenterServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GameLogTest extends ServerTest {

	@Test
	public void deathButtonSendsItsLogWithTheCommonFields() throws Exception {
		AccountAPI.reg(context, newName("d"), "pw", "", "", 0);
		LogTest screen = Robolectric.buildActivity(LogTest.class).setup().get();
		// The count before the press, so next() picks the log the press sends.
		int sent = GameCenterServer.received("/Log/game").size();
		press(screen, "死亡日志");
		JSONObject log = next(sent);
		// These values are the ones the demo screen's button sets.
		assertEquals("1", log.getString("log_id"));
		assertEquals("20", log.getString("death_score"));
		assertEquals("12_3,1_4", log.getString("death_item_costs"));
		assertEquals("120", log.getString("death_coin_collection"));
		assertEquals("2", log.getString("death_path"));
		assertEquals("254", log.getString("app_id"));
		// The common fields the SDK adds to every game log.
		assertEquals(Utils.getChannelId(context), log.getString("channel"));
		assertEquals(FriendAPI.getToken(), log.getString("token"));
		assertFalse(log.getString("time").isEmpty());
	}

	@Test
	public void aSetterOfAnotherTypeDoesNotLeakIntoTheLog() throws Exception {
		int sent = GameCenterServer.received("/Log/game").size();
		// A type-2 log keeps only its own fields; the death score set here belongs to another type
		// and is dropped.
		LogAPI.initLogT(2);
		LogAPI.setConsumeItemId(5);
		LogAPI.setDeathScore(99);
		LogAPI.sendLogT(2, "");
		JSONObject log = next(sent);
		assertEquals("5", log.getString("consume_item_id"));
		assertFalse(log.has("death_score"));
	}

	private static void press(LogTest screen, String label) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** The game log that arrives after the first `sent` ones. */
	static JSONObject next(int sent) throws Exception {
		for (int i = 0; i < 100; i++) {
			List<JSONObject> logs = GameCenterServer.received("/Log/game");
			if (logs.size() > sent) {
				// The first log after the mark, even if more have arrived.
				return logs.get(sent);
			}
			// At most 100 × 50 ms = 5 s.
			Thread.sleep(50);
		}
		throw new AssertionError("no game log arrived");
	}
}
