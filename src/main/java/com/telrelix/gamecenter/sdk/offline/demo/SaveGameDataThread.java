package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;

/**
 * Reads the game data back from the server. The result goes unreported.
 */
final class SaveGameDataThread extends Thread {
	final SaveGameDataClickListener listener;

	SaveGameDataThread(SaveGameDataClickListener activity) {
		this.listener = activity;
	}

	@Override
	public final void run() {
		FriendAPI.getGameData();
	}
}
