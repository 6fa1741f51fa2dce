/*
 * Thread whose only job is to run AccountBiz.init with the shared Global.gameContext.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;

final class InitBizThread extends Thread {
	public final void run() {
		new AccountBiz(Global.gameContext).init();
	}
}
