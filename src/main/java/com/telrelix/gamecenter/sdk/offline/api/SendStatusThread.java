package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

/**
 * Reports a status code to the server and sends no result back.
 */
final class SendStatusThread extends Thread {

	final int status;

	SendStatusThread(int status) {
		this.status = status;
	}

	/**
	 * The reply of sendStatus is dropped; no message is ever sent to Unity from this thread.
	 */
	@Override
	public final void run() {
		new BizFacade(Global.gameContext).sendStatus(this.status);
	}
}
