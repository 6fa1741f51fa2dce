package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityAdManager;
import com.telrelix.gamecenter.sdk.offline.biz.ActivityDataLoader;
import com.telrelix.gamecenter.sdk.offline.biz.LicenseChecker;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.demo.MainTest;
import com.telrelix.gamecenter.sdk.offline.listener.CdKeyCallback;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SdkAPITest extends ServerTest {

	/** The demo app's start, as the launcher starts it, with the SDK's singletons made anew. */
	static Activity startDemo(Class<? extends Activity> type) throws Exception {
		// These singletons are cleared so each start builds them on the new activity and not on
		// one from an earlier test.
		for (Class<?> single : new Class<?>[] {ActivityAdManager.class, ActivityDataLoader.class, LicenseChecker.class}) {
			ReflectionHelpers.setStaticField(single, "instance", null);
		}
		Activity activity = Robolectric.buildActivity(type).setup().get();
		// logged in, and the new player's two welcome mails loaded
		assertTrue(await(() -> Global.curAccount != null && MailBiz.getInstance().mails != null
				&& MailBiz.getInstance().mails.size() == 2));
		return activity;
	}

	@Test
	public void theDemoStartLogsInLoadsTheListsAndChecksTheCopy() throws Exception {
		Activity demo = startDemo(MainTest.class);
		assertEquals(32, SdkAPI.getToken().length());
		// the loader fills its list after publishing it
		assertTrue(await(() -> ActivityDataLoader.getInstance(demo).activityList != null
				&& ActivityDataLoader.getInstance(demo).activityList.size() == 2));
		assertTrue(demo.getSharedPreferences("activity_ad_file", 0).getString("activity_ad", "").contains("登录礼包"));
		// no SIM and not a listed channel: the genuine-copy dialog, which cannot be closed
		assertTrue(await(() -> shown(AlertDialog.class) != null));
		assertEquals("温馨提示", shadowOf(shown(AlertDialog.class)).getTitle());
		assertFalse(shadowOf(shown(AlertDialog.class)).isCancelable());

		// the next start logs in with the kept record instead of registering again
		String uid = SdkAPI.getUid();
		// With no current account, fastLogin has to use the kept login record.
		Global.curAccount = null;
		SdkAPI.fastLogin();
		assertEquals(uid, SdkAPI.getUid());
	}

	@Test
	public void aTurnedDemoIsMadeAnewInTheSameProcess() throws Throwable {
		ActivityController<MainTest> demo = Robolectric.buildActivity(MainTest.class).setup();
		MainTest first = demo.get();
		Configuration turned = new Configuration(first.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// A rotation must cause no exit and must rebuild the activity.
		assertEquals(0, exitsDuring(() -> demo.configurationChange(turned)));
		assertNotSame(first, demo.get());
		assertEquals("登录", SingleAPITest.first(demo.get().getWindow().getDecorView(), Button.class).getText().toString());
	}

	@Test
	public void oneHandlerPerActivityOnTheMainLooper() {
		Activity first = Robolectric.buildActivity(Activity.class).get();
		Activity second = Robolectric.buildActivity(Activity.class).get();
		assertSame(SdkAPI.getHandler(first), SdkAPI.getHandler(first));
		assertNotSame(SdkAPI.getHandler(first), SdkAPI.getHandler(second));
		assertSame(Looper.getMainLooper(), SdkAPI.getHandler(second).getLooper());
	}

	/** The last shown dialog of that type that is still showing, or null. */
	static <T extends Dialog> T shown(Class<T> type) {
		// Matches keep overwriting found, so the last shown one is returned.
		T found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				found = type.cast(dialog);
			}
		}
		return found;
	}

	// types into the SDK's input dialog and confirms it
	private static void enter(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only a showing alert whose view is an EditText counts as the input dialog, and every
			// such dialog gets the text.
			if (dialog.isShowing() && dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getView() instanceof EditText) {
				((EditText) shadowOf((AlertDialog) dialog).getView()).setText(text);
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
		}
	}

	@Test
	public void theCdKeyDialogExchangesAtTheServerAndCallsBack() throws Exception {
		startDemo(MainTest.class);
		final String[] reply = new String[1];
		SdkAPI.showCdKeyT(new CdKeyCallback() {
			@Override
			public void onResult(String result) {
				reply[0] = result;
			}
		});
		ShadowLooper.idleMainLooper();
		// Confirming sends the key to the server, and the reply arrives on another thread, hence
		// the await.
		enter("NEWYEAR");
		assertTrue(await(() -> reply[0] != null));
		assertTrue(reply[0], reply[0].contains("兑换成功") && reply[0].contains("diamond"));
	}

	@Test
	public void theNicknameDialogSetsTheNameAtTheServerThenOpensTheChat() throws Exception {
		Activity demo = startDemo(MainTest.class);
		// a quick-registered player has the default nickname, and is asked for another before the chat
		assertTrue(Global.curAccount.nickname, Global.curAccount.nickname.startsWith("玩家_"));
		SdkAPI.showChatT();
		ShadowLooper.idleMainLooper();
		// An empty nickname is refused with a toast, and the chat does not open.
		enter("");
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.showedToast("昵称为空"));
		SdkAPI.showChatT();
		ShadowLooper.idleMainLooper();
		// nanoTime keeps the name unique across runs against the same server.
		String name = "熊" + System.nanoTime();
		enter(name);
		assertTrue(await(() -> shown(BrowserDialog.class) != null));
		assertEquals(name, Global.curAccount.nickname);
		assertEquals(name, new AccountBiz(demo).getUserInfo(Global.curAccount.userId).data.nickname);
		String url = shadowOf(SingleAPITest.first(shown(BrowserDialog.class).getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
		// The chat URL carries the new nickname, percent-encoded.
		assertTrue(url, url.startsWith("http://chat.example/?nickname=" + Uri.encode(name)));
		// with a nickname of its own, the chat opens at once
		BrowserDialog chat = shown(BrowserDialog.class);
		SdkAPI.showChatT();
		// A second request opens a new chat dialog without asking for a name.
		assertTrue(await(() -> shown(BrowserDialog.class) != chat));
	}
}
