/*
 * Background thread that loads an ActivityDialog's reward images through its imageDownloader and
 * posts each bitmap to the dialog's handler. The title icon is posted with what 1. The gift icon
 * is posted with what 2, or an empty message 4 if it fails to load. Each prop image is posted with
 * what 3 and its list index in arg1.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Message;

final class ActivityDialogImageLoadThread extends Thread {

    ActivityDialogImageLoadThread(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        // getPic returns the bitmap directly. A null title icon sends no message at all, unlike
        // the gift icon below.
        Bitmap bitmap = dialog.imageDownloader.getPic(dialog.reward.getTitleIcon());
        if(bitmap != null)
        {
            Message message = new Message();
            message.obj = bitmap;
            message.what = 1;
            dialog.handler.sendMessage(message);
        }
        Bitmap bitmap1 = dialog.imageDownloader.getPic(dialog.reward.getGiftIcon());
        if(bitmap1 != null)
        {
            Message message1 = new Message();
            message1.obj = bitmap1;
            message1.what = 2;
            dialog.handler.sendMessage(message1);
        } else
        {
            dialog.handler.sendEmptyMessage(4);
        }
        if(dialog.reward.getProps() != null && dialog.reward.getProps().size() > 0)
        {
            for(int i = 0; i < dialog.reward.getProps().size(); i++)
            {
                Bitmap bitmap2 = dialog.imageDownloader.getPic(dialog.reward.getProps().get(i));
                if(bitmap2 != null)
                {
                    Message message2 = new Message();
                    message2.obj = bitmap2;
                    message2.what = 3;
                    // arg1 = i ties the bitmap to its position in getProps(). Failed props send
                    // nothing, so some indices may never arrive.
                    message2.arg1 = i;
                    dialog.handler.sendMessage(message2);
                }
            }

        }
    }

    final ActivityDialog dialog;
}
