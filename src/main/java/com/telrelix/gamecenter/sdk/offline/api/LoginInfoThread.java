/*
 * Thread that fetches login info through BizFacade with the current SdkAPI token, and passes the
 * result straight to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class LoginInfoThread extends Thread {
	LoginInfoThread(String methodName) {
		this.callbackName = methodName;
	}

	public final void run() {
		BizFacade facade = new BizFacade(Global.gameContext);
		String result = facade.getLoginInfo(SdkAPI.getToken());
		SingleAPI.sendMessageToUnity(callbackName, result);
	}

	final String callbackName;
}
