/*
 * Closes the lottery dialog when its view is clicked, with no check on whether the wheels are
 * still spinning.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class LotteryDismissClickListener implements View.OnClickListener {
    
	LotteryDialog lotteryDialog;

    // constructor
    LotteryDismissClickListener(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // dismiss lottery dialog
        lotteryDialog.dismiss();
    }
}
