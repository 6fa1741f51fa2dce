/*
 * Close-button click that dismisses the held StoreDialog and changes nothing else.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 商城关闭按钮监听类
 * 
 */
final class StoreDismissListener implements View.OnClickListener {

	final StoreDialog dialog;

	StoreDismissListener(StoreDialog storeDialog) {
		this.dialog = storeDialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
