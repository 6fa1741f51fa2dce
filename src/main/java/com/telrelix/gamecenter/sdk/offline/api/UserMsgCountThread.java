/*
 * Thread that counts unread messages through BizFacade with the current token, and sends the count
 * as a decimal string to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class UserMsgCountThread extends Thread {
	UserMsgCountThread(String methodName) {
		this.callbackName = methodName;
	}

	public final void run() {
		String token = SdkAPI.getToken();
		BizFacade facade = new BizFacade(Global.gameContext);
		int result = facade.countUnreadMessages(token);
		// A null name sends nothing, even though the count was fetched.
		if (callbackName != null) {
			SingleAPI.sendMessageToUnity(callbackName, String.valueOf(result));
		}
	}

	final String callbackName;
}
