/*
 * Thread that fetches app info through BizFacade, using the shared Global.gameContext, and
 * forwards it to a named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class AppInfoThread extends Thread {

	AppInfoThread(String methodName) {
		this.callbackName = methodName;
	}

	public final void run() {
		BizFacade facade = new BizFacade(Global.gameContext);
		String result = facade.getAppInfo();
		// A null name or a null result sends nothing to Unity.
		if (callbackName != null && result != null) {
			SingleAPI.sendMessageToUnity(callbackName, result);
		}
	}

	final String callbackName;
}
