package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

// 窗口关闭监听器
final class MailCloseListener2 implements View.OnClickListener {

    MailDialog mailDialog;

    // constructor
    MailCloseListener2(MailDialog dialog) {
        this.mailDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        mailDialog.dismiss(); // 窗口消失
    }
}
