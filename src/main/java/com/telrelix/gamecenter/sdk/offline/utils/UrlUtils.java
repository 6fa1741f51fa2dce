package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.InputStream;
import java.util.Properties;

/**
 * URL helpers. Holds the one server-address setting (assets/server.properties, key "server").
 */
public final class UrlUtils {
	private static String server = null;

	/** The configured server address, read once from assets/server.properties. */
	public static synchronized String getServer() {
		if (server == null) {
			Properties properties = new Properties();
			try {
				InputStream in = UrlUtils.class.getClassLoader().getResourceAsStream("assets/server.properties");
				properties.load(in);
				in.close();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			server = properties.getProperty("server", "http://127.0.0.1:8100");
		}
		return server;
	}

	/**
	 * Points a URL at the configured server: a path ("/Mail/list") is appended to it, and a full URL
	 * keeps its path and query but takes the server's scheme, host and port.
	 */
	public static String toServer(String url) {
		if (url.startsWith("/")) {
			return getServer() + url;
		}
		int start = url.indexOf("://");
		int path = url.indexOf('/', start < 0 ? 0 : start + 3);
		return getServer() + (path < 0 ? "" : url.substring(path));
	}
}
