/*
 * Thread that reads a key's value through BizFacade with the current SdkAPI token and passes it to
 * a Java callback instead of Unity.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class CallbackDataThread extends Thread {
	CallbackDataThread(String key, SdkAPI.CallBack cb) {
		super();
		this.key = key;
		this.callback = cb;
	}

	public final void run() {
		String token = SdkAPI.getToken();
		BizFacade facade = new BizFacade(Global.gameContext);
		String result = facade.getData(token, key);
		// finish is called even when the result is null.
		callback.finish(result);
	}

	final String key;
	final SdkAPI.CallBack callback;
}
