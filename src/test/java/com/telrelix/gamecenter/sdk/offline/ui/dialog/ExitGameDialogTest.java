package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.AppListManager;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(ExitGameDialogTest.Runner.class)
public class ExitGameDialogTest {

	/** Robolectric, with the System.exit of the quit button's listener turned into a no-op: its last step. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.addInstrumentedClass("com.telrelix.gamecenter.sdk.offline.ui.dialog.ExitAppButtonListener")
					.addInterceptedMethod(new MethodRef(System.class, "exit"))
					.build();
		}
	}

	private Activity game;
	private ExitGameDialog dialog;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void showExitGame() {
		GameCenterServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Global.gameContext = game;
		Constants.appList = null;
		ReflectionHelpers.setStaticField(AppListManager.class, "instance", null);
		// as the SDK's start does
		AppListManager.getInstance(game).loadAppList();
		SdkAPI.showExitGame(new OnExitGameListener() {
			public void onClose() {
				calls.add("close");
			}

			public void onCancel() {
				calls.add("cancel");
			}
		});
		ShadowLooper.idleMainLooper();
		dialog = (ExitGameDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void listsTheServersApps() throws Exception {
		// data/apps.json: 1101 and 1102 in the list, 1103 featured
		assertEquals(2, dialog.appIcons.size());
		assertEquals(1101, Constants.appList.get(0).getAppId());
		assertEquals(1103, Constants.impApp.getAppId());
		List<ImageView> shown = new ArrayList<ImageView>(dialog.appIcons);
		shown.add(dialog.recommendView);
		long end = System.currentTimeMillis() + 10000;
		for (ImageView view : shown) {
			while (view.getDrawable() == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				ShadowLooper.idleMainLooper();
			}
			assertNotNull(view.getDrawable());
		}

		// a tap reports event 100 with the app's id
		int before = GameCenterServer.received("/Event/send").size();
		dialog.appIcons.get(1).performClick();
		List<JSONObject> events = GameCenterServer.received("/Event/send");
		while (events.size() == before && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			events = GameCenterServer.received("/Event/send");
		}
		JSONObject event = events.get(events.size() - 1);
		assertEquals("100", event.getString("type"));
		assertEquals("1102", event.getString("id"));
	}

	@Test
	public void backCancels() {
		((View) ReflectionHelpers.getField(dialog, "backButton")).performClick();
		assertEquals("[cancel]", calls.toString());
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void quitSendsTheOnlineLogThenEnds() throws Exception {
		int before = GameCenterServer.received("/Log/game").size();
		((View) ReflectionHelpers.getField(dialog, "quitButton")).performClick();
		assertEquals("[close]", calls.toString());
		// the log is on the server when the game finishes and the process exits
		List<JSONObject> logs = GameCenterServer.received("/Log/game");
		assertEquals(before + 1, logs.size());
		assertEquals("4", logs.get(before).getString("log_id"));
		assertTrue(logs.get(before).has("online_time"));
		assertTrue(game.isFinishing());
	}
}
