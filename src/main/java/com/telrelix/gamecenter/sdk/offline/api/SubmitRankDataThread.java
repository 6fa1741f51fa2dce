/*
 * Thread that submits a string supplied by the caller as rank data through BizFacade with the
 * current token, and forwards the reply to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class SubmitRankDataThread extends Thread {
	SubmitRankDataThread(final String key, String methodName) {
		super();
		this.key = key;
		this.callbackName = methodName;
	}

	public final void run() {
		String token = SdkAPI.getToken();
		BizFacade facade = new BizFacade(Global.gameContext);
		String result = facade.submitRankData(key, token);
		// A null name or a null reply means nothing is sent.
		if (callbackName != null && result != null) {
			SingleAPI.sendMessageToUnity(callbackName, result);
		}
	}

	final String key;
	final String callbackName;
}
