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
import java.security.Permission;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class CrashReportTest extends ServerTest {

	private File[] logs() {
		return new File(context.getApplicationInfo().dataDir, ".telrelix/error/log").listFiles();
	}

	@Test
	public void aCrashLeavesOneLogWithItsTraceThatTheNextInitUploads() throws Exception {
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Robolectric.buildActivity(TestActivity.class).setup();
		ShadowLooper.idleMainLooper();
		// the crash ends the process: here the test's JVM refuses that exit
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			Thread crash = new Thread(() -> {
				throw new IllegalStateException("demo crash");
			});
			crash.start();
			crash.join(5000);
		} finally {
			System.setSecurityManager(null);
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		File[] logs = logs();
		assertEquals(1, logs.length);
		String trace = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(trace.contains("IllegalStateException: demo crash"));
		assertTrue(trace.contains("at " + CrashReportTest.class.getName()));

		Robolectric.buildActivity(TestActivity.class).setup();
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
	public void anUploadTheServerRefusesKeepsTheFile() throws Exception {
		// a log written before the game's init: the server knows no game -1
		Global.appId = -1;
		ErrorLogger.getInstance().saveLog(context, "trace");
		ErrorLogger.getInstance().uploadLogs(context);
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getSimpleName().equals("ErrorLogUploader")) {
				thread.join(10000);
			}
		}
		assertEquals(1, logs().length);
		assertTrue(logs()[0].getName().startsWith("-1_"));
	}
}
