/*
 * Dismisses the lottery rule dialog on click and holds no other state.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class LotteryRuleCloseListener implements View.OnClickListener {

    LotteryRuleDialog ruleDialog;

    // constructor
    LotteryRuleCloseListener(LotteryRuleDialog dialog) {
        this.ruleDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ruleDialog.dismiss();
    }
}
