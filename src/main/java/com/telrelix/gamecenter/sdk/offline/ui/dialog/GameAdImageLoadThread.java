/*
 * Walks the first count ad items on a background thread and loads each page's image one at a time.
 * Items of type 1 are marked loaded at once, with no download. Other items post code 4 with the
 * bitmap, or code 2 on a null bitmap, matching the success and failure cases of
 * GameAdImageHandler.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.model.ProductItem;

final class GameAdImageLoadThread extends Thread {
	final int count;
	final GameAdDialog dialog;

	GameAdImageLoadThread(GameAdDialog dialog, int count) {
		this.dialog = dialog;
		this.count = count;
	}

	@Override
	public final void run() {
		// count must not be larger than adItems.size(), or get(i) throws outside any try block.
		for (int i = 0; i < count; i++) {
			ProductItem item = dialog.adItems.get(i);
			if (item.getItemType() == 1) {
				// This writes pageStates directly from the background thread, with no message to
				// the UI thread.
				dialog.pageStates[i] = 1;
			} else {
				try {
					Bitmap bitmap = dialog.imageDownloader.getPic(item.getImageUrl());
					if (bitmap != null) {
						Message message = new Message();
						// With a single ad the page index is forced to 0. Otherwise the item's own
						// position is used as the page index.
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
			}
		}
	}
}
