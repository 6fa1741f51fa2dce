/*
 * Routes a click on any ad page to the static GameAdDialog.click, using the dialog held by the
 * adapter.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class GameAdPageClickListener implements View.OnClickListener {
	final GameAdPagerAdapter adapter;

	GameAdPageClickListener(GameAdPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		GameAdDialog.click(adapter.dialog);
	}
}
