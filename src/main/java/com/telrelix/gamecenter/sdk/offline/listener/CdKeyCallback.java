package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 兑换码结果回调，参数为服务器的原始回复
 */
public interface CdKeyCallback {
	/**
	 * Passed unparsed; the callback interprets it.
	 */
	void onResult(String reply);
}
