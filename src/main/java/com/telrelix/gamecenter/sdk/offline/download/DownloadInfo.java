package com.telrelix.gamecenter.sdk.offline.download;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载信息: 文件大小, 分块大小, 已下载长度和每个线程(分块)的进度
 */
public final class DownloadInfo {
	public int id;
	public int threadNum;
	public int fileSize;
	/**
	 * fileSize divided by threadNum, rounded up, so the last block may be shorter.
	 */
	public int blockSize;
	public int downloadLength;
	public String downloadUrl;
	public String fileName;
	public String savePath;
	public String md5;
	/**
	 * Bytes done per block, keyed by the 1-based thread index.
	 */
	public ConcurrentHashMap<Integer, Integer> threadProgress;
}
