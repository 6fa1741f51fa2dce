/*
 * Confirm button: passes the current smsSelected flag to checkCodeListener.onResult before
 * dismissing, so the payment choice made with the select buttons is reported.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class RechargeConfirmListener implements android.view.View.OnClickListener {

    RechargeConfirmListener(RechargeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.checkCodeListener.onResult(dialog.smsSelected);
        dialog.dismiss();
    }

    final RechargeDialog dialog;
}
