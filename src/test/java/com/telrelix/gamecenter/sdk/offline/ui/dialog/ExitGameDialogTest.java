package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AppListManager;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.listener.OnExitGameListener;
import com.telrelix.gamecenter.server.GameCenterServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The quit test runs the listener up to its System.exit, which would otherwise end the test JVM.
 */
@RunWith(ExitGameDialogTest.Runner.class)
public class ExitGameDialogTest {

	/** Robolectric, with the System.exit of the quit button's listener turned into a no-op: its last step. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// Only calls made from ExitAppButtonListener are intercepted. A System.exit from any
			// other class still runs.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.addInstrumentedClass("com.telrelix.gamecenter.sdk.offline.ui.dialog.ExitAppButtonListener")
					.addInterceptedMethod(new MethodRef(System.class, "exit"))
					.build();
		}
	}

	private Activity demo;
	private final List<String> calls = new ArrayList<String>();
	private final OnExitGameListener listener = new OnExitGameListener() {
		public void onClose() {
			calls.add("close");
		}

		public void onCancel() {
			calls.add("cancel");
		}
	};

	@Before
	public void startDemo() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Constants reads the game's package name when it is first loaded
		Global.gameContext = RuntimeEnvironment.getApplication();
		// Cleared so the await below waits for this start's app list, not one left by an earlier
		// test.
		Constants.impApp = null;
		ReflectionHelpers.setStaticField(AppListManager.class, "instance", null);
		demo = DemoStart.start();
		// the start loads the server's app list (data/apps.json: 1101 and 1102, 1103 featured)
		assertTrue(ServerTest.await(() -> Constants.impApp != null));
	}

	private ExitGameDialog showExitGame() {
		// Opened through the SDK call rather than the demo button; idling lets the dialog show
		// before it is read.
		SdkAPI.showExitGame(listener);
		ShadowLooper.idleMainLooper();
		return (ExitGameDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void listsTheServersApps() throws Exception {
		DemoStart.click(demo, "退出游戏");
		ExitGameDialog dialog = (ExitGameDialog) ShadowDialog.getLatestDialog();
		// Only 1101 and 1102 get icons. The featured 1103 goes to recommendView instead.
		assertEquals(2, dialog.appIcons.size());
		assertEquals(1101, Constants.appList.get(0).getAppId());
		assertEquals(1103, Constants.impApp.getAppId());
		List<ImageView> shown = new ArrayList<ImageView>(dialog.appIcons);
		shown.add(dialog.recommendView);
		for (ImageView view : shown) {
			// Icons load in the background, so each one is awaited.
			assertTrue(ServerTest.await(() -> view.getDrawable() != null));
		}

		// a tap reports event 100 with the app's id
		int before = DemoStart.events("100").size();
		dialog.appIcons.get(1).performClick();
		assertTrue(ServerTest.await(() -> DemoStart.events("100").size() > before));
		assertEquals("1102/", DemoStart.events("100").get(before));
	}

	@Test
	public void backCancels() throws Exception {
		ExitGameDialog dialog = showExitGame();
		((View) DemoStart.field(dialog, "backButton")).performClick();
		// Back reports only the cancel, never a close.
		assertEquals("[cancel]", calls.toString());
		assertFalse(dialog.isShowing());
		assertFalse(demo.isFinishing());
	}

	@Test
	public void quitSendsTheOnlineLogThenEnds() throws Exception {
		// Only logs received after this count are searched.
		int before = GameCenterServer.received("/Log/game").size();
		((View) DemoStart.field(showExitGame(), "quitButton")).performClick();
		assertEquals("[close]", calls.toString());
		// the log is on the server when the game finishes and the process exits
		JSONObject online = null;
		List<JSONObject> logs = GameCenterServer.received("/Log/game");
		for (JSONObject log : logs.subList(before, logs.size())) {
			// Keeps the last log with id "4". If none arrived, online stays null and the assertion
			// below throws NullPointerException.
			online = "4".equals(log.getString("log_id")) ? log : online;
		}
		assertTrue(online.has("online_time"));
		assertTrue(demo.isFinishing());
	}
}
