/*
 * Applies images to an ActivityDialog on the looper of the thread that created this handler,
 * choosing the action by msg.what. Case 1 sets the title bitmap, case 2 runs the get-button
 * animation, clears the loading indicator and sets the gift background, case 3 fills one bubble
 * image, and case 4 shows a load-failure text. The dialog's helper scales title and gift bitmaps
 * by screenScale.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.telrelix.gamecenter.sdk.offline.utils.AnimationUtil;

/**
 * 活动图片消息处理者
 *
 */
final class ActivityImageHandler extends Handler {

	final ActivityDialog dialog;
	
	ActivityImageHandler(ActivityDialog activityDialog) {
		this.dialog = activityDialog;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 标题图片
			Bitmap bitmap = (Bitmap) msg.obj;
			dialog.titleView.setImageBitmap(dialog.helper
					.scaleBitmap(bitmap, dialog.screenScale));
			break;
		case 2:
			// 礼包图片
			ActivityDialog.playGetButtonAnimation(dialog);
			dialog.loadingView.setImageDrawable(null);
			dialog.loadingText.setVisibility(View.GONE);
			Bitmap giftBitmap = (Bitmap) msg.obj;
			dialog.giftBgView.setImageBitmap(dialog.helper.scaleBitmap(
					giftBitmap, dialog.screenScale));
			break;
		case 3:
			// 气泡图片
			Bitmap bubbleBitmap = (Bitmap) msg.obj;
			// msg.arg1 indexes both bubbleImages and bubbleLayouts, so the two lists must stay in
			// step; bubble bitmaps are set unscaled.
			int position = msg.arg1;
			ImageView bubbleImageView = dialog.bubbleImages.get(position);
			bubbleImageView.setImageBitmap(bubbleBitmap);
			AnimationUtil
					.getInstance()
					.translateAnimation(dialog.bubbleLayouts.get(position),
							0.0f, 0.0f, 1.0f, -5.0f, 600, true, true);
			break;
		case 4:
			dialog.loadingView.setImageDrawable(null);
			dialog.loadingText.setText("加载资源图片失败");
			break;
		}
	}
}
