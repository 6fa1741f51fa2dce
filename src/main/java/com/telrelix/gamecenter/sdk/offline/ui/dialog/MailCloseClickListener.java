/*
 * Dismisses the mail dialog on click and does nothing else itself.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

// 窗口关闭监听器
final class MailCloseClickListener implements View.OnClickListener {

    MailDialog mailDialog;

    // constructor
    MailCloseClickListener(MailDialog dialog) {
        this.mailDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        mailDialog.dismiss(); // 窗口消失
    }
}
