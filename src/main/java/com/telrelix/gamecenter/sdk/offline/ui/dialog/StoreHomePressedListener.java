/*
 * Home-key callback that dismisses the held StoreDialog on a home press and ignores a long press,
 * which leaves the dialog open.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher.OnHomePressedListener;

/**
 * 商城弹窗Home键监听
 *
 */
final class StoreHomePressedListener implements OnHomePressedListener {

	final StoreDialog dialog;

	StoreHomePressedListener(StoreDialog storeDialog) {
		this.dialog = storeDialog;
	}

	@Override
	public final void onHomePressed() {
		dialog.dismiss();
	}

	@Override
	public final void onHomeLongPressed() {
	}

}
