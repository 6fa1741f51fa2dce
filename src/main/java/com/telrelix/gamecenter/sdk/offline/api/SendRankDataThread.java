/*
 * Thread that serialises Global.rankData with RunRecord.toJson, submits it through BizFacade with
 * the current token, and forwards the reply to the named Unity method.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.model.RunRecord;

final class SendRankDataThread extends Thread {
	SendRankDataThread(String callbackName) {
		this.callbackName = callbackName;
	}

	public final void run() {
		String token = SdkAPI.getToken();
		BizFacade facade = new BizFacade(Global.gameContext);
		String result = facade.submitRankData(
				RunRecord.toJson(Global.rankData), token);
		// A null name or a null reply means nothing is sent.
		if (callbackName != null && result != null) {
			SingleAPI.sendMessageToUnity(callbackName, result);
		}
	}

	final String callbackName;
}
