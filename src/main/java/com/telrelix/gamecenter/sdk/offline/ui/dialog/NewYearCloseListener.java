/*
 * Close button for the New Year dialog. Dismissing it is the only action, with no state refresh.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class NewYearCloseListener implements android.view.View.OnClickListener {

    NewYearCloseListener(NewYearDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }

    final NewYearDialog dialog;
}
