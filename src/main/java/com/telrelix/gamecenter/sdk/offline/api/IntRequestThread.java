package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.BizFacade;

/**
 * Starts a request selected by an int type code and sends no result back.
 */
final class IntRequestThread extends Thread {

	final int value;

	IntRequestThread(int value) {
		this.value = value;
	}

	@Override
	public final void run() {
		new BizFacade(Global.gameContext).sendStatus(this.value);
	}
}
