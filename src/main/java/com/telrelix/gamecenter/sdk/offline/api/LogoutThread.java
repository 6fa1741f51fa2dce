package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;

/**
 * Runs AccountAPI.logout's server-side logout off the caller's thread.
 */
final class LogoutThread extends Thread {
	final Context context;
	final String userId;

	LogoutThread(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	@Override
	public final void run() {
		// Uses the Context passed by the caller, not Global.gameContext. No result is reported to
		// anyone.
		new AccountBiz(context).logout(userId);
	}
}
