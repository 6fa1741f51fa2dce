package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.server.GameCenterServer;

import java.security.Permission;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Starts the game-centre stand-in and sets up the SDK as a game's init does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected Context context;

	@Before
	public void startServer() throws Exception {
		// Done first, so a leftover thread cannot overwrite the globals set below.
		awaitSdkThreads();
		GameCenterServer.start();
		context = RuntimeEnvironment.getApplication();
		Global.gameContext = context;
		// 254 is the app id the tests later find in uploads and URLs.
		Global.appId = 254;
		Global.curAccount = null;
		// the singletons keep the context of the test that made them
		for (Class<?> type : new Class<?>[] {MailBiz.class, FriendBiz.class, SessionManager.class}) {
			ReflectionHelpers.setStaticField(type, "instance", null);
		}
	}

	/**
	 * Waits, for at most 10 s each, for the SDK's threads that are still running: those an earlier
	 * test left (a start's login and mail list, a dialog's image loader) would else write their
	 * account, mails or pictures into this test. A thread that runs its own Looper (the crash
	 * toast's) lives until the process ends.
	 */
	public static void awaitSdkThreads() {
		try {
			for (Map.Entry<Thread, StackTraceElement[]> running : Thread.getAllStackTraces().entrySet()) {
				Thread thread = running.getKey();
				// Only threads of the SDK's own Thread subclasses match; a plain Thread running
				// SDK code is not awaited.
				if (thread.getClass().getName().startsWith("com.telrelix.gamecenter.sdk")
						&& !Arrays.toString(running.getValue()).contains("android.os.Looper.loop")) {
					thread.join(10000);
				}
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag and stops waiting for the rest.
			Thread.currentThread().interrupt();
		}
	}

	/** Runs the main looper until the condition holds, for at most 10 s. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// 100 rounds of 100 ms make the 10 s.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		return condition.getAsBoolean();
	}

	/** Runs the task with the process's exit refused (the JVM of the tests stays), and counts the exits asked for. */
	public static int exitsDuring(ThrowingRunnable task) throws Throwable {
		AtomicInteger exits = new AtomicInteger();
		System.setSecurityManager(new SecurityManager() {
			// Every other check passes, including the one System.setSecurityManager(null) makes
			// below.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exits.incrementAndGet();
				// The throw makes System.exit fail in the calling thread, so the JVM goes on.
				throw new SecurityException("exit");
			}
		});
		try {
			task.run();
		} finally {
			System.setSecurityManager(null);
		}
		return exits.get();
	}

	/** The server keeps its accounts for the whole run, so each test uses new names. */
	protected static String newName(String prefix) {
		// The nanoTime suffix keeps names apart within one run.
		return prefix + System.nanoTime();
	}
}
