/*
 * Confirm click that passes the item's target name and chosen quantity to
 * StoreConfirmDialog.confirmStore, with a SendReceiver built around the dialog's handler to carry
 * the result back; this click does not dismiss the dialog.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.biz.SendReceiver;

/**
 * 显示商品购买确认Popup确认监听类
 * 
 */
final class StoreConfirmClickListener implements View.OnClickListener {

	final StoreConfirmDialog dialog;

	StoreConfirmClickListener(StoreConfirmDialog confirmDialog) {
		this.dialog = confirmDialog;
	}

	public final void onClick(View view) {
		StoreConfirmDialog.confirmStore(dialog.context,
				dialog.item.getTargetName(), dialog.quantity,
				new SendReceiver(dialog.handler));
	}
}
