package com.telrelix.gamecenter.sdk.offline.listener;

import com.telrelix.gamecenter.sdk.offline.model.ResultWrapper;

import java.util.HashMap;

/**
 * 网页上传头像的结果回调，参数为上传结果（失败时可能为 null）
 */
public interface OnResultListener {
	/**
	 * Check result for null before reading it.
	 */
	void onResult(ResultWrapper<HashMap<String, String>> result);
}
