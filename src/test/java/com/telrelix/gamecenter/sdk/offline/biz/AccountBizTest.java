package com.telrelix.gamecenter.sdk.offline.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.ResultWrapper;

import org.junit.Test;

public class AccountBizTest extends ServerTest {

	@Test
	public void registerThenLoginReturnsTheSameUserWithAToken() {
		String name = newName("u");
		AccountBiz biz = new AccountBiz(context);
		// The reg's token is kept to show that a later login issues a new one.
		ResultWrapper<FriendInfo> reg = biz.reg(name, "pw", "a@b.c", "", 1);
		ResultWrapper<FriendInfo> login = biz.login(name, "pw", false, false);
		assertEquals(1, login.status.code);
		assertEquals(name, login.data.userId);
		assertEquals(32, login.data.token.value.length());
		assertNotEquals(reg.data.token.value, login.data.token.value);
		// A successful login becomes Global.curAccount; the failed one below leaves it unchanged.
		assertSame(login.data, Global.curAccount);
		ResultWrapper<FriendInfo> wrong = biz.login(name, "other", false, false);
		assertEquals(0, wrong.status.code);
		assertEquals("用户名或密码错误", wrong.status.message);
		assertSame(login.data, Global.curAccount);
	}

	@Test
	public void loginRecordsAfterTwoLoginsAndAfterDeletingOne() {
		String first = newName("a");
		String second = newName("b");
		AccountBiz biz = new AccountBiz(context);
		biz.reg(first, "pw", "", "", 0);
		biz.reg(second, "pw", "", "", 0);
		biz.login(first, "pw", true, false);
		// Both regs left a record, so the login moves first to the front instead of adding a
		// third.
		assertEquals(2, biz.getLoginRecords().size());
		assertEquals(first, biz.getLoginRecords().get(0).userId);
		assertEquals(first, biz.getLastLoginRecord().userId);
		assertEquals(Global.curAccount.token.value, biz.getToken(first).value);

		biz.deleteLoginRecord(first);
		assertEquals(1, biz.getLoginRecords().size());
		assertEquals(second, biz.getLoginRecords().get(0).userId);
		assertNull(biz.getToken(first));
		// Deleting the user who logged in last leaves no last-login record, though second's record
		// remains.
		assertNull(biz.getLastLoginRecord());
	}

	@Test
	public void quickRegisterThenLoginWithTheKeptToken() {
		AccountBiz biz = new AccountBiz(context);
		FriendInfo user = biz.quickReg().data;
		// Cleared so the login starts with no current account.
		Global.curAccount = null;
		// An empty password with both flags true logs in with the token quickReg kept, and returns
		// that same token.
		ResultWrapper<FriendInfo> login = biz.login(user.userId, "", true, true);
		assertEquals(1, login.status.code);
		assertEquals(user.userId, login.data.userId);
		assertEquals(user.token.value, login.data.token.value);

		// after logout the token is gone, so a quick login is refused
		biz.logout(user.userId);
		assertEquals(0, biz.login(user.userId, "", true, true).status.code);
	}

	@Test
	public void sessionInitializeWithAndWithoutAStoredSession() {
		SessionManager.getInstance(context).initialize();
		// With no stored session, initialize leaves no account.
		assertNull(Global.curAccount);

		String name = newName("s");
		AccountBiz biz = new AccountBiz(context);
		FriendInfo user = biz.reg(name, "pw", "", "", 0).data;
		Global.curAccount = null;
		SessionManager.getInstance(context).initialize();
		assertEquals(name, Global.curAccount.userId);
		assertEquals(user.token.value, Global.curAccount.token.value);

		// a login elsewhere replaces the stored token: the server refuses it and the session ends
		biz.login(name, "pw", false, false);
		Global.curAccount = null;
		SessionManager.getInstance(context).initialize();
		assertNull(Global.curAccount);
	}
}
