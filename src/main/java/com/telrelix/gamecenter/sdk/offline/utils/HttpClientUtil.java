package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 简单的 HTTP GET；失败时返回 null
 */
public final class HttpClientUtil {

	static HttpURLConnection open(String url) throws Exception {
		// non-ASCII characters go out percent-encoded (UTF-8), as Android's HttpURLConnection sends them
		StringBuilder ascii = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Example: "é" becomes "%C3%A9"; ASCII characters, including spaces, pass unchanged.
			ascii.append(c < 128 ? String.valueOf(c) : URLEncoder.encode(String.valueOf(c), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(ascii.toString()).openConnection();
		// Timeouts are in milliseconds: 10 s to connect and 20 s between reads.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		return conn;
	}

	/** 把响应内容写入 out，响应不是 200 时抛出异常 */
	static void copy(HttpURLConnection conn, OutputStream out) throws Exception {
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("http " + conn.getResponseCode());
			}
			InputStream is = conn.getInputStream();
			byte[] buffer = new byte[4096];
			int count;
			// read returns -1 at the end of the stream; with a non-empty buffer it never returns
			// 0.
			while ((count = is.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			is.close();
		} finally {
			// The connection is released even when the status check or a read throws.
			conn.disconnect();
		}
	}

	/** 响应内容（UTF-8） */
	public static String getString(String url) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(open(url), out);
			return out.toString("UTF-8");
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}

	/** 重定向的目标地址（Location 头），不跟随重定向 */
	public static String getLocation(String url) {
		try {
			HttpURLConnection conn = open(url);
			// This must be set before the header is read, because reading it sends the request.
			conn.setInstanceFollowRedirects(false);
			// This is null when the reply has no Location header, as with a plain 200.
			String location = conn.getHeaderField("Location");
			conn.disconnect();
			return location;
		} catch (Exception e) {
			DebugLog.logException(e);
			return null;
		}
	}
}
