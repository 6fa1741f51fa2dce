/*
 * Receives the index messages from AnimationFrameThread and makes the matching fontViews image
 * visible; any other what value is ignored.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/**
 * 逐帧动画展示Handler
 *
 */
final class AnimationHandler extends Handler {
	
	final AnimationActivityDialog dialog;
	
	AnimationHandler(AnimationActivityDialog animationActivityDialog) {
		this.dialog = animationActivityDialog;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj carries a boxed Integer index into fontViews.
			int position = (Integer) msg.obj;
			ImageView fontImage = dialog.fontViews.get(position);
			fontImage.setVisibility(View.VISIBLE);
			break;
		}
	}
}
