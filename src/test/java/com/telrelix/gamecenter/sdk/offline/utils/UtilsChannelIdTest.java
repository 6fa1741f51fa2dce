package com.telrelix.gamecenter.sdk.offline.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.server.GameCenterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsChannelIdTest {

	private static void waitFor(Runnable check) throws InterruptedException {
		// A failing check is retried every 100 ms; the 101st failure is rethrown, about 10 s in.
		for (int i = 0; ; i++) {
			try {
				check.run();
				return;
			} catch (AssertionError e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void defaultThenFetchedThenCachedChannel() throws Exception {
		GameCenterServer.start();
		Context context = RuntimeEnvironment.getApplication();
		final SharedPreferences preferences = context.getSharedPreferences("mmid_file", 0);

		// the server knows no channel for this mmid: the default channel, and nothing is cached
		Global.mmid = "300001";
		// The default comes back at once while the fetch runs in the background.
		assertEquals("0001582", Utils.getChannelId(context));
		// The fetch must end before the cache is checked, else an empty preference would pass just
		// because nothing had been written yet.
		waitFor(() -> assertEquals(false, Global.isGettingChannelId));
		assertEquals("", preferences.getString("mmid_key", ""));

		// the server maps the mmid to a channel, which is cached
		Global.mmid = "300008";
		Utils.getChannelId(context);
		// The call only starts the fetch; the cache is filled later, so it is polled.
		waitFor(() -> assertEquals("0003001", preferences.getString("mmid_key", "")));
		assertEquals("0003001", Utils.getChannelId(context));

		// a cached channel is returned without asking the server again
		preferences.edit().putString("mmid_key", "0000001").commit();
		assertEquals("0000001", Utils.getChannelId(context));
		// Still false: no fetch was started.
		assertEquals(false, Global.isGettingChannelId);
	}
}
