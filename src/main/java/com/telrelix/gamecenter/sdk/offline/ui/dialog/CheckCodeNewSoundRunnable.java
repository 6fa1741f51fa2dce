/*
 * Plays the dialog's loaded sound once at its volume on both channels, with priority 1, no loop
 * and normal rate.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

/**
 * 新版验证码弹窗音效播放任务
 *
 */
final class CheckCodeNewSoundRunnable implements Runnable {

	final CheckCodeNewDialog dialog;

	CheckCodeNewSoundRunnable(CheckCodeNewDialog checkCodeNewDialog) {
		this.dialog = checkCodeNewDialog;
	}

	public final void run() {
		dialog.soundPool.play(dialog.soundId, dialog.volume, dialog.volume, 1, 0, 1);
	}
}
