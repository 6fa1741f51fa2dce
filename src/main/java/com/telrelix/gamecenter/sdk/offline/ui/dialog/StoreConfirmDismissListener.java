/*
 * Close click for the purchase confirmation that dismisses the held StoreConfirmDialog without
 * calling confirmStore.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 显示商品购买确认Popup关闭监听类
 * 
 */
final class StoreConfirmDismissListener implements View.OnClickListener {

	final StoreConfirmDialog dialog;

	StoreConfirmDismissListener(StoreConfirmDialog confirmDialog) {
		this.dialog = confirmDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
