/*
 * Downloads each activity image, for indices 0 to itemCount minus one, one after another on this
 * thread, and posts each result to the dialog's handler: what 1 with the bitmap in obj and the
 * index in arg1.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * 活动图片加载线程
 */
final class ActivityCenterPicLoader extends Thread {

    ActivityCenterPicLoader(ActivityCenterDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public final void run() {
        for (int i = 0; i < dialog.itemCount; i++) {

            String imageUrl = dialog.activities.get(i).getImageUrl();
            Bitmap pic = dialog.downloader.getPic(imageUrl);
            if (pic != null) {
                Message message = new Message();
                message.obj = pic;
                message.arg1 = i;
                message.what = 1;
                dialog.handler.sendMessage(message);
            } else {
                // A null bitmap sends only what 2, carrying no index.
                dialog.handler.sendEmptyMessage(2);
            }
        }
    }

    final ActivityCenterDialog dialog;
}
