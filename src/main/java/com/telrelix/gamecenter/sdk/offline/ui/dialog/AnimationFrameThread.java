/*
 * Posts one what=1 message for each fontViews index to the dialog's handler and sleeps 300 ms
 * after each, so with four views the last message is posted about 900 ms after the first.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.os.Message;

/**
 * 逐帧动画启动线程
 *
 */
final class AnimationFrameThread extends Thread {

	final AnimationActivityDialog dialog;

	AnimationFrameThread(AnimationActivityDialog animationActivityDialog) {
		this.dialog = animationActivityDialog;
	}

	public final void run() {
		for (int i = 0; i < dialog.fontViews.size(); i++) {
			Message message = new Message();
			message.what = 1;
			message.obj = i;
			dialog.handler.sendMessage(message);
			try {
				Thread.sleep(300);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
