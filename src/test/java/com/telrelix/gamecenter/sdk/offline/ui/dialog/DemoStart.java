package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.biz.SessionManager;
import com.telrelix.gamecenter.sdk.offline.demo.MainTest;
import com.telrelix.gamecenter.server.GameCenterServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

/** The demo app started against the server stand-in, as its users start it. */
final class DemoStart {

	/**
	 * Waits for an earlier test's background work to end before the server and the statics are
	 * reset, so none of it lands on this start.
	 */
	static Activity start() {
		ServerTest.awaitSdkThreads();
		GameCenterServer.start();
		// a new process: no account, and no session kept on an earlier test's context, so awaiting
		// the login waits for this start's
		Global.curAccount = null;
		ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
		return Robolectric.buildActivity(MainTest.class).setup().get();
	}

	/** Clicks the demo's button of that label. */
	static void click(Activity demo, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// A label that matches no view fails below with IndexOutOfBoundsException. With several
		// matches, the first one found is clicked.
		demo.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		// Runs the work the click posted, such as showing a dialog, before the caller reads the
		// latest dialog.
		ShadowLooper.idleMainLooper();
	}

	/** A field of the dialog that the test reads or clicks as the user sees it. */
	static Object field(Object dialog, String name) throws Exception {
		// getDeclaredField looks only at the dialog's own class, so a field declared on a
		// superclass throws NoSuchFieldException.
		Field field = dialog.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(dialog);
	}

	/** The events of that type the server received, each as "id/extra". */
	static List<String> events(String type) {
		List<String> list = new ArrayList<String>();
		for (JSONObject event : GameCenterServer.received("/Event/send")) {
			if (type.equals(event.optString("type"))) {
				// optString gives "" for a missing key, so "1102/" means id 1102 with no extra.
				// The order is the order the server received them.
				list.add(event.optString("id") + "/" + event.optString("extra"));
			}
		}
		return list;
	}
}
