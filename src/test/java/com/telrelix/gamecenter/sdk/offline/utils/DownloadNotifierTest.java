package com.telrelix.gamecenter.sdk.offline.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPITest;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.download.DownloadTaskManager;
import com.telrelix.gamecenter.sdk.offline.model.FileEntry;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;
import com.telrelix.gamecenter.server.GameCenterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotifierTest {
	/**
	 * The path is relative to the working directory, so the tests run from the project root.
	 */
	private final byte[] apk = read("stubs/server/data/files/download/com.vivo.game.apk");
	private Application app;
	private HttpServer server;
	// the test server's replies wait for the gate, and each ends after cut bytes when cut >= 0
	private CountDownLatch gate = new CountDownLatch(0);
	private volatile int cut = -1;
	// false: the test server answers each Range request with the whole file (200)
	private volatile boolean ranged = true;
	/**
	 * This is a copy-on-write list because the server's pool threads add to it while the test
	 * thread reads it.
	 */
	private final List<String> ranges = new CopyOnWriteArrayList<String>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState("mounted");
		StoragePaths.init(app);
		// the singletons keep the context (and database) of the test that made them
		ReflectionHelpers.setStaticField(DownloadNotifier.class, "instance", null);
		ReflectionHelpers.setStaticField(ApkDownloader.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadTaskManager.class, "instance", null);
		ReflectionHelpers.setStaticField(Class.forName("com.telrelix.gamecenter.sdk.offline.download.SqliteDownloadDao"), "dbHelper", null);
	}

	@After
	public void tearDown() {
		// Any reply still held on the gate is released before the server stops, so no handler
		// thread stays blocked.
		gate.countDown();
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void vivoPromptDownloadsNotifiesAndItsInstallActionInstalls() throws Exception {
		GameCenterServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Global.gameContext = activity;
		SdkAPI.showVivoInstallT(activity);
		ShadowLooper.idleMainLooper();
		// confirms the prompt: the stand-in's vivo link redirects to its APK, which downloads
		SingleAPITest.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		waitFor(() -> {
			// The paused main looper runs posted work only when the test idles it, so each poll
			// idles it first.
			ShadowLooper.idleMainLooper();
			Notification done = notifications.getNotification(1001);
			return done != null && "是否立即安装".equals(String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
		});
		File file = new File(StoragePaths.appDir, "com.vivo.game.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

		ShadowApplication shadowApp = shadowOf(app);
		while (shadowApp.getNextStartedActivity() != null) {
			// the install that the finished download starts by itself
		}
		// The notification's action, replayed as the activity it opens, must start the install and
		// clear the notification.
		Intent action = shadowOf(notifications.getNotification(1001).contentIntent).getSavedIntent();
		Robolectric.buildActivity(NotificationActivity.class, action).create();
		Intent install = shadowApp.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());
		assertNull(notifications.getNotification(1001));
	}

	@Test
	public void vivoPromptWithoutADownloadAddressTellsOfNoDownload() throws Exception {
		// the test's server, which answers the address lookup without a Location, as the server
		ReflectionHelpers.setStaticField(UrlUtils.class, "server", serve().replace("/download/com.vivo.game.apk", ""));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Global.gameContext = activity;
		SdkAPI.showVivoInstallT(activity);
		ShadowLooper.idleMainLooper();
		SingleAPITest.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
		ServerTest.awaitSdkThreads();
		// The field is restored only after awaitSdkThreads, so the lookup has already used it.
		ReflectionHelpers.setStaticField(UrlUtils.class, "server", null);
		ShadowLooper.idleMainLooper();
		// The start-download toast must not appear when no address came back.
		assertFalse(ShadowToast.showedToast("开始下载~,请稍等！"));
	}

	@Test
	public void cutDownloadResumesFromTheSavedBlocks() throws Exception {
		FileEntry entry = entry(serve());
		// Each of the three blocks gets only its first 100 bytes: 0-99, 177-276 and 354-453.
		cut = 100;
		DownloadNotifier.getInstance(app).download(entry);
		waitForEnd(entry.url);
		File file = new File(StoragePaths.appDir, "com.vivo.game.apk");
		assertTrue(file.exists());

		cut = -1;
		ranges.clear();
		// 1: the resumed download is accepted even though a partial file exists.
		assertEquals(1, DownloadNotifier.getInstance(app).download(entry));
		waitForEnd(entry.url);
		// each block (530 bytes in 3 blocks of 177) asks only for what the cut left out
		assertEquals("[bytes=100-176, bytes=277-353, bytes=454-530]", ranges.stream().sorted().toList().toString());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void secondDownloadOfARunningUrlIsRefused() throws Exception {
		FileEntry entry = entry(serve());
		// The held gate keeps the first run's replies waiting, so its task is still active for the
		// second call.
		gate = new CountDownLatch(1);
		assertEquals(1, DownloadNotifier.getInstance(app).download(entry));
		waitFor(() -> DownloadTaskManager.getInstance(app).isTaskActive(entry.url));
		// 4 is what a second call for a URL with an active task returns.
		assertEquals(4, DownloadNotifier.getInstance(app).download(entry));
	}

	@Test
	public void aServerThatIgnoresTheRangeFailsTheDownload() throws Exception {
		FileEntry entry = entry(serve());
		// Every block then gets the whole file with status 200.
		ranged = false;
		DownloadNotifier.getInstance(app).download(entry);
		waitForEnd(entry.url);
		// each block got the whole file, which is no finished download
		ShadowLooper.idleMainLooper();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
		assertNotEquals("是否立即安装", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
	}

	@Test
	public void gameUpdateIsOfferedOnTheActivityThatAsks() throws Exception {
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		// The singleton is made with the first activity, which is then destroyed.
		ApkDownloader.getInstance(first.get());
		first.pause().stop().destroy();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		ApkDownloader.getInstance(second).startDownload(UrlUtils.toServer("/apk/game_254.apk"));
		ShadowLooper.idleMainLooper();
		// A dialog wraps its context in a theme wrapper, so it is the base context that must be
		// the second activity.
		assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void gameUpdateDownloadsOverACutApkAndInstallsTheWholeOne() throws Exception {
		GameCenterServer.start();
		// The update is written to external storage, which needs this permission.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		byte[] game = read("stubs/server/data/files/apk/game_254.apk");
		File file = new File(Environment.getExternalStorageDirectory(), Constants.PATH_DOWNLOAD + "game_254.apk");
		file.getParentFile().mkdirs();
		// an earlier download that was cut
		Files.write(file.toPath(), Arrays.copyOf(game, 100));
		ApkDownloader.getInstance(activity).startDownload(UrlUtils.toServer("/apk/game_254.apk"));
		// 免费获取, then 继续下载 where the network is not wifi
		for (int i = 0; i < 2; i++) {
			ShadowLooper.idleMainLooper();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// If a prompt did not appear, the latest dialog is the earlier one, already closed,
			// and it is not clicked again.
			if (dialog.isShowing()) {
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			}
		}
		ShadowApplication shadowApp = shadowOf(app);
		waitFor(() -> {
			ShadowLooper.idleMainLooper();
			// peek leaves the install intent in place for the assertion below.
			return shadowApp.peekNextStartedActivity() != null;
		});
		assertEquals(file.getPath(), shadowApp.getNextStartedActivity().getData().getPath());
		assertArrayEquals(game, Files.readAllBytes(file.toPath()));
	}

	private static FileEntry entry(String url) {
		FileEntry entry = new FileEntry();
		entry.url = url;
		// 1001 is the notification id the tests read back.
		entry.code = 1001;
		entry.name = "vivo官方游戏中心";
		entry.md5 = "com.vivo.game";
		return entry;
	}

	// serves the stand-in's vivo APK with Range (unless ranged is false), under the gate and the cut
	private String serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			try {
				// If the wait is interrupted while the gate is held, the request is dropped
				// without a response.
				gate.await();
			} catch (InterruptedException e) {
				return;
			}
			String range = exchange.getRequestHeaders().getFirst("Range");
			int from = 0;
			int to = apk.length - 1;
			if (range != null) {
				ranges.add(range);
			}
			// substring(6) drops "bytes=": "bytes=100-176" gives from 100 and to 176, which is 77
			// bytes, with the end clamped to the last index.
			if (range != null && ranged) {
				String[] ends = range.substring(6).split("-");
				from = Integer.parseInt(ends[0]);
				to = Math.min(Integer.parseInt(ends[1]), to);
			}
			// The declared length is the full range even when cut writes fewer bytes, so a cut
			// reply ends short of its length.
			exchange.sendResponseHeaders(range == null || !ranged ? 200 : 206, to - from + 1);
			OutputStream out = exchange.getResponseBody();
			out.write(apk, from, cut < 0 ? to - from + 1 : Math.min(cut, to - from + 1));
			out.flush();
			exchange.close();
		});
		// A thread pool lets the three block requests, and any reply held on the gate, run at
		// once.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/download/com.vivo.game.apk";
	}

	// waits for the three block requests of one run, then for its task to end
	private void waitForEnd(String url) throws Exception {
		// Three recorded requests mean every block of this run has started.
		waitFor(() -> ranges.size() == 3);
		waitFor(() -> !DownloadTaskManager.getInstance(app).isTaskActive(url));
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The loop gives up after 200 polls of 50 ms (10 s) without failing; the assertions after
		// it do the failing.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
	}

	private static byte[] read(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
