/*
 * Background job that fetches one category's data with the SDK token, read when the thread runs,
 * and forwards the reply to the Unity callback named by the caller.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class CategoryDataThread extends Thread {
	final String callbackName;
	final String category;

	CategoryDataThread(String category, String callback) {
		this.category = category;
		this.callbackName = callback;
	}

	@Override
	public final void run() {
		String token = SdkAPI.getToken();

		String responseJson = new BizFacade(Global.gameContext).getCategoryData(this.category, token);

		// A null callback name or a null reply sends nothing, so the Unity side gets no message at
		// all in those cases.
		if (this.callbackName != null && responseJson != null) {
			SingleAPI.sendMessageToUnity(this.callbackName, responseJson);
		}
	}
}
