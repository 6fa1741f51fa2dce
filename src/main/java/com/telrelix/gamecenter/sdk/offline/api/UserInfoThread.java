/*
 * Thread that fetches user info through BizFacade and sends it to the named Unity method, logging
 * each step with DebugLog.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

final class UserInfoThread extends Thread {
	UserInfoThread(String methodName) {
		this.callbackName = methodName;
	}

	public final void run() {
		DebugLog.logDebug("Unity", "post message : " + callbackName);
		BizFacade facade = new BizFacade(Global.gameContext);
		DebugLog.logDebug("Unity", "post message2 : " + callbackName);
		String result = facade.getUserInfo();
		DebugLog.logDebug("Unity", "post message3 : " + callbackName);
		// A null name skips the send, but the earlier debug logs still run.
		if (callbackName != null) {
			// An empty result becomes a fixed JSON with status 0 and data 0, so Unity never
			// receives an empty string.
			if (result.length() == 0) {
				result = "{\"status\":0,\"data\":0}";
			}
			DebugLog.logDebug("Unity", "post message4 : " + result);
			SingleAPI.sendMessageToUnity(callbackName, result);
		}
	}

	final String callbackName;
}
