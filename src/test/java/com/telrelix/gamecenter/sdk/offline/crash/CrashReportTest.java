package com.telrelix.gamecenter.sdk.offline.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ErrorLogger;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.demo.TestActivity;
import com.telrelix.gamecenter.server.GameCenterServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class CrashReportTest extends ServerTest {

	private File[] logs() {
		// The folder the crash handler writes its logs to; listFiles gives null if it does not
		// exist.
		return new File(context.getApplicationInfo().dataDir, ".telrelix/error/log").listFiles();
	}

	/** A thread that ends with this uncaught error. */
	private static void crash(RuntimeException error) throws InterruptedException {
		Thread crash = new Thread(() -> {
			throw error;
		});
		crash.start();
		// Bounded, so a handler that hangs cannot stop the test.
		crash.join(5000);
	}

	@Test
	public void aCrashLeavesOneLogWithItsTraceThatTheNextInitUploads() throws Throwable {
		// Put back in finally, so a handler set during this test does not outlast it.
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Robolectric.buildActivity(TestActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// the crash ends the process: here the test's JVM refuses that exit
		try {
			exitsDuring(() -> crash(new IllegalStateException("demo crash")));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		File[] logs = logs();
		assertEquals(1, logs.length);
		String trace = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(trace.contains("IllegalStateException: demo crash"));
		// The log holds the full trace, down to this test's frames.
		assertTrue(trace.contains("at " + CrashReportTest.class.getName()));

		// A second start finds the log, uploads it and deletes the file.
		Robolectric.buildActivity(TestActivity.class).setup();
		// Waits up to 100 × 50 ms = 5 s for the file to go.
		for (int i = 0; i < 100 && logs[0].exists(); i++) {
			Thread.sleep(50);
		}
		assertEquals(0, logs().length);
		List<JSONObject> received = GameCenterServer.received("/Log/error");
		JSONObject upload = received.get(received.size() - 1);
		assertEquals("254", upload.getString("appid"));
		assertTrue(upload.getString("content").contains("demo crash"));
	}

	@Test
	public void aCrashAfterAnIgnoredPaymentSdkCrashStillEndsTheProcess() throws Throwable {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Robolectric.buildActivity(TestActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// a crash in a bundled payment SDK's own code is ignored and the game goes on
		RuntimeException payment = new IllegalStateException("no network");
		// Only the top frame, in the payment SDK's package, marks this crash as the payment SDK's.
		payment.setStackTrace(new StackTraceElement[] {new StackTraceElement("com.unipay.Pay", "pay", "Pay.java", 10)});
		try {
			assertEquals(0, exitsDuring(() -> crash(payment)));
			// The ignored crash must not switch off the handling of the next one.
			assertEquals(1, exitsDuring(() -> crash(new IllegalStateException("demo crash"))));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	@Test
	public void anUploadTheServerRefusesKeepsTheFile() throws Exception {
		// a log written before the game's init: the server knows no game -1
		Global.appId = -1;
		ErrorLogger.getInstance().saveLog(context, "trace");
		ErrorLogger.getInstance().uploadLogs(context);
		// The upload runs on its own thread, and its end is awaited before the check.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("ErrorLogUploader")) {
				thread.join(10000);
			}
		}
		assertEquals(1, logs().length);
		// The file name begins with the app id in force when it was written.
		assertTrue(logs()[0].getName().startsWith("-1_"));
	}
}
