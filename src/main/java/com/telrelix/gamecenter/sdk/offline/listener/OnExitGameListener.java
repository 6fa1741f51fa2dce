package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 退出游戏窗口回调：onClose 退出游戏，onCancel 继续游戏
 */
public interface OnExitGameListener {
	void onClose();
	void onCancel();
}
