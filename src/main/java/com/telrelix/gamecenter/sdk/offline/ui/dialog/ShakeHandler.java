/*
 * Applies shake results to ShakeDialog on the given looper. Case 1 sets status 1, case 2 sets
 * status 2 and shows the fetched nickname and icon, case 3 shows loading and restarts the shake,
 * and case 4 hides loading and toasts that no player was found.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ShakeHandler extends Handler {

	final ShakeDialog dialog;

	ShakeHandler(ShakeDialog shakeDialog, Looper looper) {
		super(looper);
		this.dialog = shakeDialog;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ShakeDialog.setShakeStatus(dialog, 1);
			break;
		case 2:
			ShakeDialog.setShakeStatus(dialog, 2);
			dialog.loadingView.setVisibility(View.GONE);
			dialog.nameText.setText(dialog.userInfo.getNickname());
			// The icon suffix is userId mod 6 plus 1, which gives names ending in 01 to 06; for
			// userId 14 it is 14 % 6 + 1 = 3. A non-numeric userId throws here.
			dialog.iconView.setBackgroundDrawable(dialog.helper.getScaledDrawable(
							"assets/shake/draw_shake_icon0"
									+ (Long.parseLong(dialog.userInfo.getUserId()) % 6 + 1)
									+ ".jpg",
							dialog.screenScale));
			dialog.resultLayout.setVisibility(View.VISIBLE);
			break;
		case 3:
			dialog.loadingView.setVisibility(View.VISIBLE);
			dialog.startShake();
			break;
		case 4:
			dialog.loadingView.setVisibility(View.GONE);
			Toast.makeText(dialog.context, "没有搜寻到玩家", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
