package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.server.GameCenterServer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game-centre stand-in and sets up the SDK as a game's init does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected Context context;

	@Before
	public void startServer() throws Exception {
		GameCenterServer.start();
		context = RuntimeEnvironment.getApplication();
		Global.gameContext = context;
		Global.appId = 254;
		Global.curAccount = null;
		// the singletons keep the context of the test that made them
		for (Class<?> type : new Class<?>[] {MailBiz.class, FriendBiz.class, SessionManager.class}) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** The server keeps its accounts for the whole run, so each test uses new names. */
	protected static String newName(String prefix) {
		return prefix + System.nanoTime();
	}
}
