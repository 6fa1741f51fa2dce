package com.telrelix.gamecenter.sdk.offline.download;

import java.util.Map;

/**
 * 下载数据库操作抽象类
 */
abstract class DownloadDao {
	/**
	 * 查询该url对应的DownloadInfo
	 */
	public abstract DownloadInfo queryDownloadInfo(String url);
	/**
	 * 保存DownloadInfo并初始化线程进度
	 */
	public abstract void insertDownloadInfo(DownloadInfo downInfo);
	/**
	 * 保存线程下载进度
	 */
	public abstract void saveThreadProgress(String url, Map<Integer, Integer> threadProgress);
	/**
	 * 删除数据库中DownloadInfo和线程进度
	 */
	public abstract void deleteDownloadInfo(String url);
}
