/*
 * Click handler that starts a new GetGameDataThread on each click, so FriendAPI.getGameData runs
 * off the UI thread.
 */
package com.telrelix.gamecenter.sdk.offline.demo;

import android.view.View;

final class GetGameDataClickListener implements
		android.view.View.OnClickListener {
	final TestActivity activity;

	GetGameDataClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new GetGameDataThread(this).start();
	}
}
