package com.telrelix.gamecenter.sdk.offline.ui.brower;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;

final class LoginThread extends Thread {
	final BrowserDialog dialog;

	LoginThread(BrowserDialog newBrowserDialog) {
		dialog = newBrowserDialog;
	}

	@Override
	public final void run() {
		SingleAPI.fastLogin();
	}
}
