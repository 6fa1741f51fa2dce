/*
 * Callbacks for download lifecycle events: start, finish, pause, error and progress info.
 */
package com.telrelix.gamecenter.sdk.offline.download;

/**
 * 下载状态监听类
 */
public interface DownloadListener {
	/**
	 * 下载开始回调方法
	 */
	void onStart();
	void onFinish();
	void onPause();
	void onError();
	void onInfo(DownloadInfo info);
}
