/*
 * Applies download updates to the dialog by message code: 1 redraws the progress image, 3 shows a
 * failure toast, and 4 unpacks the resources and, when they then count as downloaded, switches to
 * type 3 with the claim button. Other codes change nothing.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.biz.NewYearManager;

/**
 * 下载消息更新处理器
 */
final class DownloadHandler extends Handler {

    DownloadHandler(DownloadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // obj must hold an Integer progress level or the cast throws; the level is drawn
                // into a bitmap scaled by screenScale.
                int level = ((Integer) msg.obj).intValue();
                Bitmap bm = dialog.scaledProgressBitmap(level, dialog.screenScale);
                BitmapDrawable bd = new BitmapDrawable(
                        dialog.context.getResources(), bm);
                dialog.progressImage.setBackgroundDrawable(bd);
                break;
            case 3:
                Toast.makeText(dialog.context, "下载失败，请检查网络",
                        Toast.LENGTH_SHORT).show();
                break;
            case 4:
                NewYearManager.getInstance().unzipResources();

                // If this check fails after unpacking, the dialog stays at type 2 with the
                // progress view showing.
                if (NewYearManager.isResourceDownloaded()) {
                    // Type 3 is what lets DownloadButtonClickListener claim the reward on the next
                    // tap.
                    dialog.dialogType = 3;
                    dialog.actionButton.setVisibility(View.VISIBLE);
                    dialog.actionButton.setBackgroundDrawable(
                            dialog.helper.getScaledDrawable("assets/download/draw_newyear_download_get_btn.png",
                                    dialog.screenScale));
                    dialog.progressLayout.setVisibility(View.GONE);
                    dialog.contentLayout.setBackgroundDrawable(
                            dialog.helper.getScaledDrawable("assets/download/draw_newyear_download_third_bg.png",
                                    dialog.screenScale));
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    final DownloadDialog dialog;
}
