package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;

/**
 * Reads the game data back from the server. The result goes unreported.
 */
final class GetGameDataThread extends Thread {
	final GetGameDataClickListener listener;

	GetGameDataThread(GetGameDataClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Runs on this thread, so a blocking request doesn't stall the UI.
		FriendAPI.getGameData();
	}
}
