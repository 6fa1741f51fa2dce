package com.telrelix.gamecenter.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Arrays;

import static com.telrelix.gamecenter.server.GameCenterServer.base;
import static com.telrelix.gamecenter.server.GameCenterServer.route;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). Downloads: the games' APKs are
 * files under data/files (download/, apk/), and a Range request gets only the part it asks for, as
 * the SDK's block downloads and resumes ask. The vivo store's download link redirects to its APK.
 */
final class DownloadRoutes {
	static void register() {
		// the Location header is what the SDK reads (HttpClientUtil.getLocation)
		route("/appinfo/downloadApp", request -> {
			request.exchange.getResponseHeaders().set("Location", base() + "/download/" + request.param("package_name") + ".apk");
			return "";
		});
	}

	/** The part of body that "Range: bytes=from-to" (to may be past the end, or empty) asks for. */
	static byte[] part(HttpExchange exchange, byte[] body, String range) {
		String[] ends = range.replace("bytes=", "").split("-", -1);
		int from = Integer.parseInt(ends[0].trim());
		int to = ends[1].trim().isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(ends[1].trim()), body.length - 1);
		exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
		return Arrays.copyOfRange(body, from, to + 1);
	}
}
