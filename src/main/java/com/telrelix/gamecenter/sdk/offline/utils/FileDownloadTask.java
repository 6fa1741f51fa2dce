package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into dir/fileName, blocking. A failed download leaves no file.
 */
public final class FileDownloadTask {
	private String fileName;
	private String url;
	private String dir;

	public FileDownloadTask(String fileName, String url, String dir) {
		this.fileName = fileName;
		this.url = url;
		this.dir = dir;
	}

	public void download() {
		File file = new File(dir, fileName);
		File temp = new File(dir, fileName + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(temp);
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				temp.renameTo(file);
			}
			conn.disconnect();
		} catch (Exception e) {
			DebugLog.logException(e);
			temp.delete();
		}
	}
}
