package com.telrelix.gamecenter.sdk.offline.biz;

import static org.junit.Assert.assertEquals;

import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.MailItem;
import com.telrelix.gamecenter.server.GameCenterServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class GameDataTest extends ServerTest {

	@Test
	public void savedGameDataReadsBack() throws Exception {
		FriendBiz friends = FriendBiz.getInstance(context);
		FriendInfo user = friends.reg(newName("g"), "pw");
		String token = user.token.value;
		// A non-empty second argument saves the data; an empty one reads the saved data back.
		friends.gameData(token, "{\"level\":7}");
		assertEquals("{\"level\":7}", new JSONObject(friends.gameData(token, "")).getString("data"));
		// An unknown token gets status 0.
		assertEquals(0, new JSONObject(friends.gameData("bad", "")).getInt("status"));
	}

	@Test
	public void mailMarkedReadStaysRead() throws Exception {
		String token = FriendBiz.getInstance(context).quickReg().token.value;
		MailBiz mailBiz = MailBiz.getInstance();
		mailBiz.loadMails(token);
		// A new quick account starts with two unread mails from the server.
		assertEquals(2, mailBiz.mails.size());
		assertEquals(2, mailBiz.getUnreadCount());

		// as MailDetailDialog does: the flag is saved and the server told (event 101)
		MailItem mail = mailBiz.mails.get(0);
		mail.readFlag = 1;
		mailBiz.saveMails();
		EventReporter.getInstance(context).sendEvent(token, mail.mailId, 101);
		List<JSONObject> events = GameCenterServer.received("/Event/send");
		assertEquals(String.valueOf(mail.mailId), events.get(events.size() - 1).getString("id"));

		// the server keeps the flag, even for a device without the cache
		context.getSharedPreferences("mail_file", 0).edit().clear().commit();
		mailBiz.loadMails(token);
		// With the cache cleared, this count of 1 can only come from the server.
		assertEquals(1, mailBiz.getUnreadCount());

		// a refused token keeps the cached mails
		mailBiz.loadMails("bad");
		assertEquals(2, mailBiz.mails.size());
		assertEquals(1, mailBiz.getUnreadCount());
	}
}
