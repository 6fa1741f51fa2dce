/*
 * Click handler that only shows a short "设置" toast in the dialog's context and changes no dialog
 * state.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;
import android.widget.Toast;

/**
 * 摇一摇设置点击监听类
 * 
 */
final class ShakeSettingClickListener implements View.OnClickListener {

	final ShakeDialog dialog;

	ShakeSettingClickListener(ShakeDialog shakeDialog) {
		this.dialog = shakeDialog;
	}

	public final void onClick(View view) {
		Toast.makeText(dialog.context, "设置", Toast.LENGTH_SHORT).show();
	}
}
