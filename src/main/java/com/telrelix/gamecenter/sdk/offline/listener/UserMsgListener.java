package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 消息窗口关闭回调，带未读消息数
 */
public interface UserMsgListener {
	/**
	 * Zero means no unread messages are left.
	 */
	void onClose(int unreadCount);
}
