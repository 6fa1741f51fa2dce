package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.biz.LotteryBiz;

/**
 * Close button of the award dialog. It always closes the gift bag and counts a lottery play, even
 * if no listener is set.
 */
final class LotteryAwardCloseListener implements View.OnClickListener {

    LotteryAwardDialog awardDialog;

    // constructor
    LotteryAwardCloseListener(LotteryAwardDialog dialog) {
        this.awardDialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        // close gift bag
        awardDialog.giveUserReward();

        // increase lottery times
        LotteryBiz.getInstance(awardDialog.context).increaseLotteryTimes();

        // if close listener not null
        if (awardDialog.closeListener != null) {

            // call onClose method with true parameter
            awardDialog.closeListener.onClose(true);
        }

        // dismiss dialog
        awardDialog.dismiss();
    }
}
