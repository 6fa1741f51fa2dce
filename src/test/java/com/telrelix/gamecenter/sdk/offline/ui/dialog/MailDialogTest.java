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
import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;
import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;
import com.telrelix.gamecenter.sdk.offline.listener.UserMsgListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 邮件系统 in the demo, on the two mails of data/mails.json that a new account gets, and the user messages. */
@RunWith(RobolectricTestRunner.class)
public class MailDialogTest {
	private Activity demo;

	@Before
	public void startDemo() throws Exception {
		// Reset so the await below waits for this start's mails, not a list from an earlier test.
		ReflectionHelpers.setStaticField(MailBiz.class, "instance", null);
		Global.sdkCallback = null;
		demo = DemoStart.start();
		// the start logs in a new account and loads its mails in the background
		assertTrue(ServerTest.await(() -> MailBiz.getInstance().mails != null && MailBiz.getInstance().mails.size() == 2));
	}

	private MailDialog showList() {
		DemoStart.click(demo, "邮件系统");
		return (MailDialog) ShadowDialog.getLatestDialog();
	}

	/** Taps the row of the mail with this id, then the detail's action button. */
	private void openAndAct(MailDialog list, int mailId) throws Exception {
		ListView listView = (ListView) DemoStart.field(list, "listView");
		// Every row with that id is clicked. If none matches, nothing opens and the check below
		// fails. getChildAt(i) matches position i only while the rows are laid out from the top.
		for (int i = 0; i < list.mails.size(); i++) {
			if (list.mails.get(i).mailId == mailId) {
				listView.performItemClick(listView.getChildAt(i), i, i);
			}
		}
		// Opening a row closes the list.
		assertFalse(list.isShowing());
		MailDetailDialog detail = (MailDetailDialog) ShadowDialog.getLatestDialog();
		((View) DemoStart.field(detail, "actionButton")).performClick();
	}

	@Test
	public void readingAMailLowersTheUnreadCount() throws Exception {
		MailDialog list = showList();
		assertEquals("未读消息 2", ShadowToast.getTextOfLatestToast());
		int before = DemoStart.events("101").size();
		// mail 1 (type 1): its action goes back to the list
		openAndAct(list, 1);
		assertEquals("未读消息 1", ShadowToast.getTextOfLatestToast());
		list = (MailDialog) ShadowDialog.getLatestDialog();
		assertTrue(list.isShowing());
		// unread first
		assertEquals(2, list.mails.get(0).mailId);
		assertEquals(1, list.mails.get(1).readFlag);

		// the server is told (event 101), and a reload keeps the state
		assertTrue(ServerTest.await(() -> DemoStart.events("101").size() > before));
		assertEquals("1/", DemoStart.events("101").get(before));
		// A reload from the server keeps mail 1 read, so the count stays at 1.
		MailBiz.getInstance().loadMails(SdkAPI.getToken());
		assertEquals(1, SdkAPI.getNeverReadMailNum());
	}

	@Test
	public void rewardIsGrantedOnce() throws Exception {
		final List<String> rewards = new ArrayList<String>();
		// Records only giveUserReward and returns null for every call. A callback method with a
		// primitive return type would throw NullPointerException here.
		Global.sdkCallback = (SDKCallback) Proxy.newProxyInstance(SDKCallback.class.getClassLoader(),
				new Class<?>[] {SDKCallback.class}, (proxy, method, args) -> {
					if ("giveUserReward".equals(method.getName())) {
						rewards.add((String) args[0]);
					}
					return null;
				});
		openAndAct(showList(), 2);
		assertEquals("[{\"coin\":200}]", rewards.toString());

		// again, after a reload from the server
		MailBiz.getInstance().loadMails(SdkAPI.getToken());
		openAndAct(showList(), 2);
		assertEquals("已经领取奖励", ShadowToast.getTextOfLatestToast());
		// The second action gives the toast and no second reward.
		assertEquals(1, rewards.size());
	}

	@Test
	public void clearedMailsStayOutAfterAReload() throws Exception {
		MailDialog list = showList();
		((View) DemoStart.field(list, "clearButton")).performClick();
		assertEquals(0, list.mails.size());
		assertEquals("未读消息 0", ShadowToast.getTextOfLatestToast());
		// the server still sends both
		MailBiz.getInstance().loadMails(SdkAPI.getToken());
		assertEquals(0, MailBiz.getInstance().mails.size());
	}

	@Test
	public void openingAUserMessageMarksItRead() throws Exception {
		// the messages of data/messages.json, as the unread count request stores them
		assertEquals(1, new BizFacade(demo).countUnreadMessages(SdkAPI.getToken()));
		final List<Integer> counts = new ArrayList<Integer>();
		UserMsgListener listener = unread -> counts.add(unread);
		UserMsgDialog messages = new UserMsgDialog(demo, 6, listener);
		messages.show();
		ShadowLooper.idleMainLooper();
		((ListView) DemoStart.field(messages, "listView")).getChildAt(0).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof UserMsgNoticeDialog);
		messages.dismiss();
		// The listener was called once, with 0 unread.
		assertEquals("[0]", counts.toString());
		// the server still sends it unread: the count keeps it read
		assertEquals(0, new BizFacade(demo).countUnreadMessages(SdkAPI.getToken()));
		// the same dialog shown again lists each message once
		messages.show();
		// Showing it again does not add the message a second time.
		assertEquals(1, messages.msgList.size());
		messages.dismiss();

		// kept read; select all and delete
		messages = new UserMsgDialog(demo, 6, listener);
		messages.show();
		// A new dialog still sees the message as read.
		assertEquals(1, messages.msgList.get(0).readState);
		((View) DemoStart.field(messages, "selectAllButton")).performClick();
		((View) DemoStart.field(messages, "deleteButton")).performClick();
		assertEquals(0, messages.msgList.size());
	}
}
