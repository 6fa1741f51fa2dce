/*
 * Click handler that dismisses the held BaseAlertDialog and reads no other dialog state.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 基本提示Popup取消按钮监听类
 * 
 */
final class BaseAlertDismissListener implements View.OnClickListener {

	final BaseAlertDialog dialog;

	BaseAlertDismissListener(BaseAlertDialog alertDialog) {
		this.dialog = alertDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
