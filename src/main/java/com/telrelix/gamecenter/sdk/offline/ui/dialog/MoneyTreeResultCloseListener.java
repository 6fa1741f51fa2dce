/*
 * Close control of the result dialog. It dismisses the dialog without sending message 1 or
 * delivering the result, unlike the main button.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class MoneyTreeResultCloseListener implements android.view.View.OnClickListener {

    MoneyTreeResultCloseListener(MoneyTreeResultDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }

    final MoneyTreeResultDialog dialog;
}
