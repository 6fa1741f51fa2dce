/*
 * Opens a new FuRuleDialog on the New Year dialog's context on each click, leaving the New Year
 * dialog open beneath it.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class NewYearRuleListener implements android.view.View.OnClickListener {

    NewYearRuleListener(NewYearDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        new FuRuleDialog(dialog.context).show();
    }

    final NewYearDialog dialog;
}
