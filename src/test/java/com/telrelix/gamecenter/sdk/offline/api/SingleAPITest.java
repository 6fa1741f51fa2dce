package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.demo.MainTest;
import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;
import com.telrelix.gamecenter.sdk.offline.model.MailItem;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.MailDetailDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.MailDialog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SingleAPITest extends ServerTest {

	// the Unity messages sent since the mark
	private static List<String> unitySince(int mark) {
		// subList is a view, so it is copied to keep later Unity messages out of the result.
		return new ArrayList<String>(UnityPlayer.received().subList(mark, UnityPlayer.received().size()));
	}

	/** The first view of that type under view, depth first, or null. */
	public static <T extends View> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		// A view that is not a group has no children, so the loop ends at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = first(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// opens the mail box, the reward mail of the server's welcome mails, and takes its reward
	private static void takeMailReward() {
		SdkAPI.showMailT();
		ShadowLooper.idleMainLooper();
		ListView list = first(SdkAPITest.shown(MailDialog.class).getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getCount(); i++) {
			// Mails are matched by title, so the order of the welcome mails does not matter.
			if ("新手奖励".equals(((MailItem) list.getItemAtPosition(i)).title)) {
				list.performItemClick(null, i, list.getItemIdAtPosition(i));
			}
		}
		ShadowLooper.idleMainLooper();
		// The first button of the detail dialog takes the reward.
		first(SdkAPITest.shown(MailDetailDialog.class).getWindow().getDecorView(), Button.class).performClick();
	}

	@Test
	public void unityEntriesAndDialogActionsReplyToTheUnityObject() throws Exception {
		int mark = UnityPlayer.received().size();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		SingleAPI.initAPI(game, 254);
		assertEquals(1, Constants.curDeveloperType);
		assertTrue(await(() -> Global.curAccount != null && MailBiz.getInstance().mails != null
				&& MailBiz.getInstance().mails.size() == 2));
		SingleAPI.getUserInfoT("onUserInfo");
		String uid = Global.curAccount.userId;
		assertTrue(await(() -> unitySince(mark).toString().contains("GameCenter.onUserInfo(")));
		assertTrue(unitySince(mark).toString().contains("\"uid\":\"" + uid + "\""));

		takeMailReward();
		// The reward reaches Unity as a call on the GameCenter object that carries the reward
		// JSON.
		assertTrue(unitySince(mark).contains("GameCenter.giveUserReward({\"coin\":200})"));
	}

	@Test
	public void forAJavaGameTheSameActionGoesToItsCallbackNotToUnity() throws Exception {
		final List<String> calls = new ArrayList<String>();
		// The proxy records every callback as its method name followed by its first argument.
		Global.sdkCallback = (SDKCallback) Proxy.newProxyInstance(SDKCallback.class.getClassLoader(),
				new Class<?>[] {SDKCallback.class}, (proxy, method, args) -> calls.add(method.getName() + args[0]));
		try {
			SdkAPITest.startDemo(MainTest.class);
			int mark = UnityPlayer.received().size();
			takeMailReward();
			assertTrue(calls.toString(), calls.contains("giveUserReward{\"coin\":200}"));
			// With a Java callback set, nothing goes to Unity.
			assertEquals(0, unitySince(mark).size());
		} finally {
			// The callback is static and would otherwise reach later tests.
			Global.sdkCallback = null;
		}
	}
}
