/*
 * Background job that asks BizFacade for information on the current token and forwards the reply
 * to the Unity callback the caller named.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class TokenInfoThread extends Thread {

	final String callbackName;

	TokenInfoThread(String callback) {
		this.callbackName = callback;
	}

	@Override
	public final void run() {
		String tokenResponse = new BizFacade(Global.gameContext).getTokenInfo(SdkAPI.getToken());

		SingleAPI.sendMessageToUnity(this.callbackName, tokenResponse);
	}
}
