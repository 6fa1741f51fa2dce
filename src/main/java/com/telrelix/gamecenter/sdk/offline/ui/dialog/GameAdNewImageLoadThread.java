/*
 * Loads the image for the single ad at dialog.itemIndex on a background thread. It posts code 4
 * with the bitmap, or code 2 if the bitmap is null. When itemIndex has run past the list it posts
 * code 5 instead, so the dialog's handler can tell that no ads remain.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.model.ProductItem;

final class GameAdNewImageLoadThread extends Thread {
	final GameAdNewDialog dialog;

	GameAdNewImageLoadThread(GameAdNewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		int count = dialog.adItems.size();
		// For example, with 2 ads, itemIndex 0 and 1 load images, and itemIndex 2 leads to code 5.
		if (dialog.itemIndex < count) {
			ProductItem item = dialog.adItems.get(dialog.itemIndex);
			try {
				Bitmap bitmap = dialog.imageDownloader.getPic(item.getImageUrl());
				if (bitmap != null) {
					Message message = new Message();
					// With a single ad the page index is always 0. Otherwise the item's own
					// position is used.
					if (dialog.adItems.size() == 1)
						message.arg1 = 0;
					else
						message.arg1 = item.getPosition();
					message.obj = bitmap;
					message.what = 4;
					dialog.handler.sendMessage(message);
				} else {
					Message msg = new Message();
					if (dialog.adItems.size() == 1)
						msg.arg1 = 0;
					else
						msg.arg1 = item.getPosition();
					msg.what = 2;
					dialog.handler.sendMessage(msg);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			dialog.handler.sendEmptyMessage(5);
		}
	}
}
