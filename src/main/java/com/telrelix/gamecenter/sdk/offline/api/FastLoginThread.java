/*
 * Thread whose only job is to call SingleAPI.fastLogin.
 */
package com.telrelix.gamecenter.sdk.offline.api;

final class FastLoginThread extends Thread {
	public final void run() {
		SingleAPI.fastLogin();
	}
}
