package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

/**
 * 关闭按钮事件
 *
 */
final class DownloadDismissClickListener implements View.OnClickListener {

    DownloadDismissClickListener(DownloadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Closes without changing the stage or giving any prize.
        dialog.dismiss();
    }

    final DownloadDialog dialog;
}
