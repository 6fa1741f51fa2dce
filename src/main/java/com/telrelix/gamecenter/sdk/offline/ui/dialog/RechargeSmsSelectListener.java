package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * Selects SMS: sets smsSelected to true and swaps both images so only one looks selected.
 */
final class RechargeSmsSelectListener implements android.view.View.OnClickListener {

    RechargeSmsSelectListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.smsSelected = true;
        dialog.smsPayImage.setImageDrawable(dialog.helper.getScaledDrawable("assets/code/sms_pay.png", dialog.screenScale));
        dialog.wxPayImage.setImageDrawable(dialog.helper.getScaledDrawable("assets/code/wx_pay_charge.png", dialog.screenScale));
    }

    final RechargeDialog dialog;
}
