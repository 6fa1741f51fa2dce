package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 取消按钮
 *
 */
final class CheckIconCancelClickListener implements View.OnClickListener {

    CheckIconCancelClickListener(CheckIconDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Asks for confirmation with type 2. Only a confirmed answer cancels, handled by
        // CheckIconCancelConfirmListener.
        new ConfirmCheckCodeDialog(dialog.context, 2, "若取消将无法获得更好的游戏体验，确定取消吗？",
                new CheckIconCancelConfirmListener(this)).show();
    }

    final CheckIconDialog dialog;
}
