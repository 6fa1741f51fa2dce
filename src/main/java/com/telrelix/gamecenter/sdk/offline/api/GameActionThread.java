/*
 * Thread that runs an AccountBiz action for a game id and an extra string with the current token,
 * and sends the result to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;

final class GameActionThread extends Thread {
	GameActionThread(String gameId, String extra, String methodName) {
		super();
		this.gameId = gameId;
		this.extra = extra;
		this.callbackName = methodName;
	}

	public final void run() {
		String result = new AccountBiz(Global.gameContext).doAction(gameId, extra,
				SdkAPI.getToken());
		SingleAPI.sendMessageToUnity(callbackName, result);
	}

	final String gameId;
	final String extra;
	final String callbackName;
}
