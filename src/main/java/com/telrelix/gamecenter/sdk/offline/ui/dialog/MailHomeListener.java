/*
 * Dismisses the mail list dialog when the home key is pressed; a long press does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import com.telrelix.gamecenter.sdk.offline.listener.HomeWatcher;

final class MailHomeListener implements HomeWatcher.OnHomePressedListener {

    MailDialog mailDialog;

    // constructor
    MailHomeListener(MailDialog dialog) {
        this.mailDialog = dialog;
    }

    @Override
    public final void onHomeLongPressed() {
        // do nothing
    }

    @Override
    public final void onHomePressed() {
        mailDialog.dismiss(); // 窗口消失
    }
}
