/*
 * Home-key callback that dismisses the held BaseDialog on a home press and does nothing on a long
 * press.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher.OnHomePressedListener;

/**
 * 基本窗口Home键监听
 *
 */
final class BaseDialogHomePressedListener implements OnHomePressedListener {

	final BaseDialog dialog;

	BaseDialogHomePressedListener(BaseDialog baseDialog) {
		this.dialog = baseDialog;
	}

	@Override
	public final void onHomePressed() {
		dialog.dismiss();
	}

	@Override
	public final void onHomeLongPressed() {

	}
}
