/*
 * Runs on the handler's thread and applies the image loaders' results to the ad pager. Code 4
 * marks a page loaded and sets its bitmap, code 2 marks it failed, and code 3 moves the pager to
 * dialog.currentPage. pageStates is shared with the loader thread and with
 * GameAdPageChangeListener.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class GameAdImageHandler extends Handler {
	final GameAdDialog dialog;

	GameAdImageHandler(GameAdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			try {
				int position = message.arg1;
				// The loading overlay is shared by all pages, so it is only changed when the
				// failed page is the one on screen.
				if (dialog.currentPage == position) {
					dialog.loadingText.setText("加载资源图片失败");
					dialog.loadingText.setVisibility(View.VISIBLE);
					dialog.loadingView.setImageDrawable(null);
				}
				// -1 marks the page as failed. GameAdPageChangeListener treats any value other
				// than 0 or 1 as failed.
				dialog.pageStates[position] = -1;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;

		case 3:
			try {
				dialog.pager.setCurrentItem(dialog.currentPage);
			} catch (Exception ex) {
				ex.printStackTrace();
				// If currentPage cannot be selected, the pager falls back to the first page.
				dialog.pager.setCurrentItem(0);
			}
			break;
		case 4:
			try {
				int position = message.arg1;
				if (dialog.currentPage == position) {
					dialog.loadingView.setImageDrawable(null);
					dialog.loadingText.setVisibility(View.GONE);
				}
				// The page is marked loaded even when it is not on screen, so scrolling to it
				// later hides the overlay.
				dialog.pageStates[position] = 1;
				Bitmap bitmap = (Bitmap) message.obj;
				((ImageView) dialog.pageViews.get(position)).setImageBitmap(bitmap);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
	}
}
