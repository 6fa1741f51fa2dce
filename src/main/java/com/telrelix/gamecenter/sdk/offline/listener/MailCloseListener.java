package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 邮件窗口关闭回调，带未读邮件数
 */
public interface MailCloseListener {
	/**
	 * Zero means no unread mail is left.
	 */
	void onClose(int unreadCount);
}
