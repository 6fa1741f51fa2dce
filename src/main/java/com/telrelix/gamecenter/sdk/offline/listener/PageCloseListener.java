package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 页面关闭回调；参数说明关闭方式（"close" 关闭按钮，"btn" 页面按钮，true 领奖）
 */
public interface PageCloseListener {
	/**
	 * how is a String or a Boolean; check its type before casting.
	 */
	void onClose(Object how);
}
