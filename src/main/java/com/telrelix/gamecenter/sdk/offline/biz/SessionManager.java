package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.model.FriendInfo;
import com.telrelix.gamecenter.sdk.offline.model.ResultWrapper;

/**
 * 会话：the stored session is the last login record with its token (AccountBiz). initialize
 * restores it as the current account and checks it with the server.
 */
public final class SessionManager {
	private static SessionManager instance = null;
	private Context context = null;

	private SessionManager(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the context of the first call; later arguments are ignored.
	 */
	public static SessionManager getInstance(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
		return instance;
	}

	public final void initialize() {
		// init restores the stored account first, so update has one to check.
		new AccountBiz(context).init();
		update();
	}

	/**
	 * Asks the server for the current account: a token it refuses ends the session, a good one
	 * brings the account's info up to date. Without a reply the session stays.
	 */
	public final void update() {
		FriendInfo account = Global.curAccount;
		if (account == null) {
			return;
		}
		ResultWrapper<FriendInfo> result = new AccountBiz(context).getUserInfo(account.userId);
		if (result.status.code == 1) {
			Global.curAccount = result.data;
		} else if (result.status.code != -1) {
			Global.curAccount = null;
		}
	}

	/**
	 * 丢弃内存中的会话，再从登录记录读取
	 */
	public static void refresh() {
		Global.curAccount = null;
		// Before getInstance is called nothing is reloaded; the session just stays empty.
		if (instance != null) {
			new AccountBiz(instance.context).init();
		}
	}
}
