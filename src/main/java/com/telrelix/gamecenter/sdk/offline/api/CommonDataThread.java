/*
 * Background job that passes a raw input string to BizFacade.getCommonData, without any token, and
 * forwards the reply to the named Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

final class CommonDataThread extends Thread {

	final String callbackName;

	final String input;

	CommonDataThread(String input, String callbackName) {
		this.input = input;
		this.callbackName = callbackName;
	}

	@Override
	public final void run() {
		String responseJson = new BizFacade(Global.gameContext).getCommonData(input);

		// There is no null check here, so a null reply or callback name is passed on as it is.
		SingleAPI.sendMessageToUnity(this.callbackName, responseJson);
	}
}
