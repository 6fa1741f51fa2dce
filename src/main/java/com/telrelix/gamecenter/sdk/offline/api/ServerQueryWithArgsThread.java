/*
 * Background job that sends a key, a category and the current token to
 * NetworkApiHolder.queryCategory and forwards whatever comes back, null included, to the named
 * Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.NetworkApiHolder;

/**
 * Works like ServerQueryThread but also passes a category, using queryCategory instead of queryData.
 */
final class ServerQueryWithArgsThread extends Thread {

	final String callbackName;

	final String dataKey;

	final String category;

	ServerQueryWithArgsThread(String dataKey, String category,
			String callback) {
		this.dataKey = dataKey;
		this.category = category;
		this.callbackName = callback;
	}

	@Override
	public final void run() {
		// The token is read when the thread runs, not when it is built, so a token set after
		// construction is still used.
		String responsePayload = NetworkApiHolder.getInstance(Global.gameContext).queryCategory(this.dataKey,
				this.category,SdkAPI.getToken());

		SingleAPI.sendMessageToUnity(this.callbackName, responsePayload);
	}
}
