/*
 * Drives the download dialog's single action button by dialogType: with type 1 it starts the
 * download, switches to the progress view and moves to type 2, and with type 3 it claims the
 * reward. Any other tap does nothing, such as with type 2, with type 1 once downloadDone is set,
 * or with downloadFailed set.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.view.View;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;

/**
 * 操作按钮的点击事件
 *
 */
final class DownloadButtonClickListener implements View.OnClickListener {

    DownloadButtonClickListener(DownloadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        if (dialog.dialogType == 1) {
            if (!dialog.downloadDone) {
                dialog.doCheckDownloadAndUncompress();
                // Setting type 2 here also keeps the type 3 check below from running in the same
                // tap.
                dialog.dialogType = 2;
                NewYearManager.getInstance().saveDownloadStatus(2);

                dialog.actionButton.setVisibility(View.GONE);
                dialog.progressLayout.setVisibility(View.VISIBLE);

                dialog.contentLayout.setBackgroundDrawable(dialog.helper
                        .getScaledDrawable("assets/download/draw_newyear_download_second_bg.png",
                                dialog.screenScale));

                // Progress tracking runs in DownloadStatusTask on a new thread, so the click
                // returns at once.
                Thread thread = new Thread(new DownloadStatusTask(dialog));
                thread.start();
            }
        }

        // Type 3 is set by DownloadHandler once resources are ready. Claiming sets stage 4, grants
        // the prize and adds 8 to redPacketCount. It then notifies Unity and opens NewYearDialog
        // with the updated count.
        if (dialog.dialogType == 3
                && !dialog.downloadFailed) {
            // The saved status moves to 4 before the prize is given, matching the claimed state.
            NewYearManager.getInstance().saveDownloadStatus(4);
            dialog.giveUserPrize();
            dialog.redPacketCount += 8;
            SingleAPI.sendMessageToUnity("giveUserReward", "{\"status\":1,\"data\":[\"14_8\"]}");
            dialog.dismiss();
            NewYearManager.logPageChange("资源下载界面",
                    "周年活动界面");
            new NewYearDialog(dialog.context, dialog.redPacketCount, dialog.mode,
                    dialog.activityKey, dialog.firstItemHidden).show();
        }

    }

    final DownloadDialog dialog;
}
