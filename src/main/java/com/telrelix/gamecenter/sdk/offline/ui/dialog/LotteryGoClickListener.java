package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.LotteryBiz;

/**
 * Handles the Go button: it charges the spin cost, then spins the three wheels.
 */
final class LotteryGoClickListener implements View.OnClickListener {
    
	LotteryDialog lotteryDialog;

    // constructor
    LotteryGoClickListener(LotteryDialog dialog) {
        this.lotteryDialog = dialog;
    }

    /**
     * Clicks are ignored until all three wheels have stopped, which blocks a double spin.
     */
    @Override
    public final void onClick(View v) {
        // only when all wheels have stopped
        if (lotteryDialog.firstWheelDone && lotteryDialog.secondWheelDone
                && lotteryDialog.thirdWheelDone) {

            //  计算剩余金额
            if (lotteryDialog.costType == 1) {
				// costType 1 spends diamonds and any other value spends coins. The cost is
				// subtracted before the check and given back on the short path, e.g. 5
				// diamonds with a cost of 10 stay 5.
				lotteryDialog.extraDiamonds = lotteryDialog.extraDiamonds
						- lotteryDialog.costAmount;
				if (lotteryDialog.extraDiamonds < 0) {
					lotteryDialog.extraDiamonds += lotteryDialog.costAmount;
					
					// show not enough tip
					LotteryDialog.applyLotteryDiscount(lotteryDialog);
					
					return;
				}
			} else {
				lotteryDialog.extraCoins = lotteryDialog.extraCoins
						- lotteryDialog.costAmount;
				
				if (lotteryDialog.extraCoins < 0) {
					lotteryDialog.extraCoins += lotteryDialog.costAmount;
					
					// show not enough tip
					LotteryDialog.applyLotteryDiscount(lotteryDialog);
					
					return;
				}
			}

            // send request
            new LotteryGoThread(this).start();

            // notify Unity to update user property
            SingleAPI.sendMessageToUnity("reduceUserItems",
                    lotteryDialog.costType + "_" + lotteryDialog.costAmount);

            // hide the red line
            lotteryDialog.redLineImage.setVisibility(View.GONE);

            // generate roll numbers
            lotteryDialog.prizeOrder = LotteryBiz.getInstance(
                    lotteryDialog.context).generateRollNumbers();

            // notify the ui handler
            lotteryDialog.uiHandler.sendEmptyMessage(1);

            // roll
            LotteryDialog.scrollWheel(lotteryDialog.wheelLeft,
                    -lotteryDialog.prizeOrder[0], 3500);
            // Stop times of 3.5, 4.5 and 5.5 seconds make the wheels stop left to right. Negative
            // offsets roll each wheel to the target in prizeOrder.
            LotteryDialog.scrollWheel(lotteryDialog.wheelMiddle,
                    -lotteryDialog.prizeOrder[1], 4500);
            LotteryDialog.scrollWheel(lotteryDialog.wheelRight,
                    -lotteryDialog.prizeOrder[2], 5500);
        }
    }
}
