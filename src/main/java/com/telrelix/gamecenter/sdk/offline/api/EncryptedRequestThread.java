/*
 * Background job that encrypts its payload with Encoder, submits it through BizFacade.submitScore
 * with the current token, and forwards the server reply to the named Unity callback.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;
import com.telrelix.gamecenter.sdk.offline.utils.Encoder;

final class EncryptedRequestThread extends Thread {

	final String callbackName;

	final String payload;

	EncryptedRequestThread(String payloadData, String callback) {
		this.payload = payloadData;
		this.callbackName = callback;
	}

	@Override
	public final void run() {
		try {
			String encryptedPayload = Encoder.encrypt(this.payload);
			String response = new BizFacade(Global.gameContext).submitScore(SdkAPI.getToken(), encryptedPayload);
			SingleAPI.sendMessageToUnity(this.callbackName, response);
		} catch (Exception e) {
			// A failure in encryption, submission or sending is only printed, and the callback
			// then receives nothing.
			e.printStackTrace();
		}
	}
}
