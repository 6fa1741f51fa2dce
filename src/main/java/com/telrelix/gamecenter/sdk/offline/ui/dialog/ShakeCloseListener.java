/*
 * Close button for ShakeDialog. It dismisses the dialog and does nothing else.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

final class ShakeCloseListener implements android.view.View.OnClickListener {

    ShakeCloseListener(ShakeDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }

    final ShakeDialog dialog;
}
