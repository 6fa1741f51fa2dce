package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

/**
 * Starts a request selected by an int type code and sends no result back.
 */
final class SendStatusThread extends Thread {

	final int value;

	SendStatusThread(int value) {
		this.value = value;
	}

	@Override
	public final void run() {
		new BizFacade(Global.gameContext).sendStatus(this.value);
	}
}
