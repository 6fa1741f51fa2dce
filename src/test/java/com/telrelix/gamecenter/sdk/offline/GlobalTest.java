package com.telrelix.gamecenter.sdk.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		// The default locale is JVM-wide, so it is restored for the tests that follow.
		Locale.setDefault(locale);
	}

	/** Counts its messages and unregisters itself while the send is running. */
	static final class LeavingHandler extends Handler {
		int received = 0;

		LeavingHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			// Unregistering inside the send removes this handler while sendMsg is still going
			// through its handlers.
			Global.getInstance(RuntimeEnvironment.getApplication()).unregisterHandler(this);
			return super.sendMessageAtTime(msg, uptimeMillis);
		}

		@Override
		public void handleMessage(Message msg) {
			received++;
		}
	}

	@Test
	public void handlersUnregisteredDuringASendAreRemovedAfterIt() {
		Global global = Global.getInstance(RuntimeEnvironment.getApplication());
		LeavingHandler first = new LeavingHandler();
		LeavingHandler second = new LeavingHandler();
		global.registerHandler(first);
		global.registerHandler(second);
		// Each handler leaves during the first send, so each must receive exactly one message and
		// neither send may throw.
		global.sendMsg(Global.MSG_LOGIN_SUCCESS);
		global.sendMsg(Global.MSG_LOGIN_SUCCESS);
		ShadowLooper.idleMainLooper();
		assertEquals(1, first.received);
		assertEquals(1, second.received);
	}

	@Test
	public void aHandlerRegisteredFromAnotherThreadDuringASendJoinsAfterIt() throws Exception {
		Global global = Global.getInstance(RuntimeEnvironment.getApplication());
		LeavingHandler late = new LeavingHandler();
		// The registration runs on another thread while sendMsg is in progress; join(500) bounds
		// the wait if it cannot finish until the send ends.
		Thread register = new Thread(() -> global.registerHandler(late));
		Handler sending = new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				register.start();
				try {
					register.join(500);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		};
		global.registerHandler(sending);
		global.sendMsg(Global.MSG_LOGIN_SUCCESS);
		// The registration may only complete after the send has finished.
		register.join();
		global.unregisterHandler(sending);
		global.sendMsg(Global.MSG_LOGIN_SUCCESS);
		ShadowLooper.idleMainLooper();
		// late gets only the second send and leaves during it.
		assertEquals(1, late.received);
	}

	@Test
	public void resStringsFollowTheLocaleAndFallBackToEnglish() {
		Locale.setDefault(Locale.CHINA);
		assertEquals("退出", Res.getString(RuntimeEnvironment.getApplication(), "exit_game_exit"));
		Locale.setDefault(Locale.US);
		assertEquals("Exit", Res.getString(RuntimeEnvironment.getApplication(), "exit_game_exit"));
		// A locale with no strings of its own falls back to English.
		Locale.setDefault(Locale.FRANCE);
		assertEquals("Exit", Res.getString(RuntimeEnvironment.getApplication(), "exit_game_exit"));
		// An unknown key gives null.
		assertNull(Res.getString(RuntimeEnvironment.getApplication(), "no_such_key"));
	}
}
