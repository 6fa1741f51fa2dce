package com.telrelix.gamecenter.sdk.offline.listener;

/**
 * 付费验证结果回调：true 为验证通过
 */
public interface CheckCodeListener {
	/**
	 * Only the outcome is passed, no reason for a failure.
	 */
	void onResult(boolean success);
}
