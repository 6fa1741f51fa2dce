package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * Selects WX: sets smsSelected to false and swaps both images the other way.
 */
final class RechargeWxSelectListener implements android.view.View.OnClickListener {

    RechargeWxSelectListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.smsSelected = false;
        dialog.smsPayImage.setImageDrawable(dialog.helper.getScaledDrawable("assets/code/sms_pay_charge.png", dialog.screenScale));
        dialog.wxPayImage.setImageDrawable(dialog.helper.getScaledDrawable("assets/code/wx_pay.png", dialog.screenScale));
    }

    final RechargeDialog dialog;
}
