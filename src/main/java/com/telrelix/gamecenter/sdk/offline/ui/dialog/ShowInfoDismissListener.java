/*
 * Click handler that dismisses the held ShowInfoDialog and changes no other dialog state.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 信息弹窗关闭按钮监听类
 * 
 */
final class ShowInfoDismissListener implements View.OnClickListener {

	final ShowInfoDialog dialog;

	ShowInfoDismissListener(ShowInfoDialog infoDialog) {
		this.dialog = infoDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
