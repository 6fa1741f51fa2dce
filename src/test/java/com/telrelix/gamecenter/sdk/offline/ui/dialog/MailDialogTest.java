package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.biz.MailBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.listener.MailCloseListener;
import com.telrelix.gamecenter.sdk.offline.listener.UserMsgListener;
import com.telrelix.gamecenter.server.GameCenterServer;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The mail list and detail and the user messages, on the mails of a new account of the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MailDialogTest {
	private Activity game;
	private final List<Integer> closes = new ArrayList<Integer>();
	private final MailCloseListener listener = new MailCloseListener() {
		public void onClose(int unreadCount) {
			closes.add(unreadCount);
		}
	};

	@Before
	public void login() {
		GameCenterServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		Global.gameContext = game;
		Global.appId = 254;
		Global.curAccount = null;
		Constants.curDeveloperType = 0;
		ReflectionHelpers.setStaticField(MailBiz.class, "instance", null);
		// as the SDK's start does: a new account, with the two mails of data/mails.json
		SdkAPI.fastLogin();
		MailBiz.getInstance().loadMails(SdkAPI.getToken());
	}

	private MailDialog showList() {
		SdkAPI.showMailDialog("", listener);
		ShadowLooper.idleMainLooper();
		return (MailDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the row of the mail with this id and then the detail's action button. */
	private void openAndAct(int mailId) {
		MailDialog list = showList();
		ListView listView = ReflectionHelpers.getField(list, "listView");
		for (int i = 0; i < list.mails.size(); i++) {
			if (list.mails.get(i).mailId == mailId) {
				listView.performItemClick(listView.getChildAt(i), i, i);
			}
		}
		assertFalse(list.isShowing());
		MailDetailDialog detail = (MailDetailDialog) ShadowDialog.getLatestDialog();
		((View) ReflectionHelpers.getField(detail, "actionButton")).performClick();
	}

	@Test
	public void readingAMailLowersTheUnreadCount() throws Exception {
		assertEquals(2, SdkAPI.getNeverReadMailNum());
		// mail 1 (type 1): its action goes back to the list
		openAndAct(1);
		assertEquals("[1]", closes.toString());
		assertEquals(1, SdkAPI.getNeverReadMailNum());
		MailDialog list = (MailDialog) ShadowDialog.getLatestDialog();
		assertTrue(list.isShowing());
		// unread first
		assertEquals(2, list.mails.get(0).mailId);
		assertEquals(1, list.mails.get(1).readFlag);

		// the server is told (event 101), and a reload keeps the state
		long end = System.currentTimeMillis() + 10000;
		List<JSONObject> events = GameCenterServer.received("/Event/send");
		while (!(events.size() > 0 && "101".equals(events.get(events.size() - 1).getString("type")))
				&& System.currentTimeMillis() < end) {
			Thread.sleep(50);
			events = GameCenterServer.received("/Event/send");
		}
		assertEquals("1", events.get(events.size() - 1).getString("id"));
		MailBiz.getInstance().loadMails(SdkAPI.getToken());
		assertEquals(1, SdkAPI.getNeverReadMailNum());
	}

	@Test
	public void rewardIsGrantedOnce() {
		Constants.curDeveloperType = 1;
		int before = UnityPlayer.received().size();
		openAndAct(2);
		assertEquals(before + 2, UnityPlayer.received().size());
		assertTrue(UnityPlayer.received().get(before).endsWith(".giveUserReward({\"coin\":200})"));
		assertTrue(UnityPlayer.received().get(before + 1).endsWith(".GetNeverReadMailNum()"));

		// again, after a reload from the server
		MailBiz.getInstance().loadMails(SdkAPI.getToken());
		openAndAct(2);
		assertEquals("已经领取奖励", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 2, UnityPlayer.received().size());
	}

	@Test
	public void clearedMailsStayOutAfterAReload() {
		MailDialog list = showList();
		((View) ReflectionHelpers.getField(list, "clearButton")).performClick();
		assertEquals(0, list.mails.size());
		assertEquals("[0]", closes.toString());
		// the server still sends both
		MailBiz.getInstance().loadMails(SdkAPI.getToken());
		assertEquals(0, MailBiz.getInstance().mails.size());
		assertEquals(0, SdkAPI.getNeverReadMailNum());
	}

	@Test
	public void openingAUserMessageMarksItRead() {
		// the messages of data/messages.json, as the unread count request stores them
		assertEquals(1, new BizFacade(game).countUnreadMessages(SdkAPI.getToken()));
		final List<Integer> counts = new ArrayList<Integer>();
		UserMsgDialog messages = new UserMsgDialog(game, 6, new UserMsgListener() {
			public void onClose(int unreadCount) {
				counts.add(unreadCount);
			}
		});
		messages.show();
		ShadowLooper.idleMainLooper();
		ListView listView = ReflectionHelpers.getField(messages, "listView");
		listView.getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof UserMsgNoticeDialog);
		messages.dismiss();
		assertEquals("[0]", counts.toString());

		// select all and delete
		messages = new UserMsgDialog(game, 6, new UserMsgListener() {
			public void onClose(int unreadCount) {
				counts.add(unreadCount);
			}
		});
		messages.show();
		assertEquals(1, messages.msgList.get(0).readState);
		((View) ReflectionHelpers.getField(messages, "selectAllButton")).performClick();
		((View) ReflectionHelpers.getField(messages, "deleteButton")).performClick();
		assertEquals(0, messages.msgList.size());
	}
}
