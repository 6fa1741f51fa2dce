/*
 * Thread that reads the value stored for a key through BizFacade with the current token, and sends
 * it to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class GetDataThread extends Thread {
	GetDataThread(final String key, String methodName) {
		super();
		this.key = key;
		this.callbackName = methodName;
	}

	public final void run() {
		String token = SdkAPI.getToken();
		BizFacade facade = new BizFacade(Global.gameContext);
		String result = facade.getData(token, key);
		// Nothing is sent if the name or the result is null.
		if (callbackName != null && result != null) {
			SingleAPI.sendMessageToUnity(callbackName, result);
		}
	}

	final String key;
	final String callbackName;
}
