package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.Constants;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * URL helpers. Holds the one server-address setting (assets/server.properties, key "server") and
 * adds the common parameters to the URLs of the web pages.
 */
public final class UrlUtils {
	private static String server = null;
	private static UrlUtils instance = null;
	private final Context context;

	private UrlUtils(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context is kept for the whole process; contexts passed later are ignored.
	 */
	public static synchronized UrlUtils getInstance(Context context) {
		if (instance == null) {
			instance = new UrlUtils(context);
		}
		return instance;
	}

	/**
	 * Appends the common parameters: app id, api level, language, country, channel, version, screen
	 * size and the current account's token ("" when nobody is logged in, and then a login starts).
	 */
	public String formatUrl(String url) {
		String token = Global.curAccount == null || Global.curAccount.token == null ? "" : Global.curAccount.token.value;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		String[] params = {"appid", String.valueOf(Global.appId), "api", String.valueOf(Constants.api),
				"language", Locale.getDefault().getLanguage(), "country", Locale.getDefault().getCountry(),
				"channel_id", Utils.getChannelId(context), "version", Utils.getVersion(context),
				"versionCode", String.valueOf(Utils.getVersionCode(context)),
				"width", String.valueOf(metrics.widthPixels), "height", String.valueOf(metrics.heightPixels),
				"densityDpi", String.valueOf(metrics.densityDpi), "density", String.valueOf(metrics.density),
				"token", token};
		if ("".equals(token)) {
			// nobody is logged in: log in in the background, so that later pages carry the token
			new LoginWithUrlThread(this).start();
		}
		StringBuilder sb = new StringBuilder(url);
		// '?' is added only when missing, so a URL that already has a query gets its parameters
		// joined with '&'.
		if (url.indexOf('?') < 0) {
			sb.append('?');
		}
		for (int i = 0; i < params.length; i += 2) {
			// Example: "a?" gets "appid=7" and "a?x=1" gets "&appid=7"; a trailing '&' is never
			// doubled.
			char last = sb.charAt(sb.length() - 1);
			if (last != '?' && last != '&') {
				sb.append('&');
			}
			// Only values are percent-encoded; the names are fixed ASCII and go in as they are.
			sb.append(params[i]).append('=').append(Uri.encode(params[i + 1]));
		}
		return sb.toString();
	}

	/** The configured server address, read once from assets/server.properties. */
	public static synchronized String getServer() {
		if (server == null) {
			Properties properties = new Properties();
			try {
				// A missing resource gives a null stream; load then throws, the error is logged,
				// and the default address is used.
				InputStream in = UrlUtils.class.getClassLoader().getResourceAsStream("assets/server.properties");
				properties.load(in);
				in.close();
			} catch (Exception e) {
				DebugLog.logException(e);
			}
			// The result is cached even when it is the default, so a failed read is never retried.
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
