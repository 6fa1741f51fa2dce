/*
 * Worker thread that saves an empty JSON object as game data through FriendAPI, which keeps that
 * call off the clicking thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import com.telrelix.gamecenter.sdk.offline.api.FriendAPI;

final class SaveDataThread extends Thread {
	
	final SaveDataOnClickListener saveListener;
	
	SaveDataThread(SaveDataOnClickListener saveListener){
		super();
		this.saveListener = saveListener;
	}

	@Override
	public final void run() {
		FriendAPI.saveGameData("{}");
	}

}
