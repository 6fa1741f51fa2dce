package com.telrelix.gamecenter.sdk.offline.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrelix.gamecenter.sdk.offline.biz.ServerTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class AccountFriendTest extends ServerTest {

	@Test
	public void loginFailsWithAWrongPasswordAndRecordsTheRightOne() {
		String name = newName("l");
		AccountAPI.reg(context, name, "pw", "", "", 0);
		// Cleared so that the checks below see only this test's logins.
		AccountAPI.clearAllLoginRecord(context);
		assertNull(FriendAPI.login(name, "bad"));
		// A failed login leaves no record.
		assertNull(AccountAPI.getLastLoginRecord(context));
		assertEquals(name, FriendAPI.login(name, "pw").userId);
		// The kept record holds the same token that FriendAPI has after the successful login.
		assertEquals(FriendAPI.getToken(), AccountAPI.getLastLoginRecord(context).token.value);
	}

	@Test
	public void anAddedFriendIsListedUntilDropped() throws Exception {
		String friend = newName("f");
		String me = newName("m");
		AccountAPI.reg(context, friend, "pw", "", "", 0);
		AccountAPI.reg(context, me, "pw", "", "", 0);
		FriendAPI api = new FriendAPI();
		api.addFriend(FriendAPI.getToken(), me, friend);
		JSONArray list = new JSONObject(FriendAPI.getFriendList("1", "20")).getJSONArray("data");
		assertEquals(friend, list.getJSONObject(0).getString("uid"));
		api.dropFriend(FriendAPI.getToken(), me, friend);
		// Page 1, with 20 per page, is empty once the friend is dropped.
		assertEquals(0, new JSONObject(FriendAPI.getFriendList("1", "20")).getJSONArray("data").length());
	}

	@Test
	public void updatePasswordNeedsTheCurrentPassword() {
		String name = newName("p");
		AccountAPI.reg(context, name, "pw", "", "", 0);
		assertFalse(AccountAPI.updatePassword(context, name, "bad", "new"));
		assertTrue(AccountAPI.updatePassword(context, name, "pw", "new"));
		// Status code 1 marks a successful login with the new password.
		assertEquals(1, AccountAPI.login(context, name, "new", false, false).status.code);
	}
}
