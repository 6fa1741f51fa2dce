package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;

/**
 * Uploads an empty JSON object as the game data.
 */
final class SaveGameDataThread extends Thread {
	final SaveGameDataClickListener listener;

	SaveGameDataThread(SaveGameDataClickListener activity) {
		this.listener = activity;
	}

	@Override
	public final void run() {
		String data = "{}";
		FriendAPI.saveGameData(data);
	}
}
