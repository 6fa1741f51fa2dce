package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把 url 下载到 dir 目录下的 fileName，在调用线程中完成；失败时不留下文件
 */
public final class FileDownloadTask {
	private final String fileName;
	private final String url;
	private final String dir;

	public FileDownloadTask(String fileName, String url, String dir) {
		this.fileName = fileName;
		this.url = url;
		this.dir = dir;
	}

	public void download() {
		File file = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Any exception here, including a non-200 reply, reaches the catch below only
				// after the stream is closed, so the partial file can be deleted.
				HttpClientUtil.copy(HttpClientUtil.open(url), out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			DebugLog.logException(e);
			file.delete();
		}
	}
}
