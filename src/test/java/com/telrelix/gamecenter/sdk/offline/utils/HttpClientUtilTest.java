package com.telrelix.gamecenter.sdk.offline.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HttpClientUtilTest {

	@Test
	public void getLocationReturnsTheRedirectTargetWithoutFollowingIt() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", (HttpExchange exchange) -> {
			if (exchange.getRequestURI().getPath().equals("/appinfo/downloadApp")) {
				// The Location has no port, so following it would not reach this server; getting
				// it back unchanged shows the redirect was read, not followed.
				exchange.getResponseHeaders().add("Location", "http://127.0.0.1/files/game.apk");
				// A length of -1 sends no body.
				exchange.sendResponseHeaders(302, -1);
			} else {
				exchange.sendResponseHeaders(200, -1);
			}
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			assertEquals("http://127.0.0.1/files/game.apk", HttpClientUtil.getLocation(base + "/appinfo/downloadApp?id=1"));
			// The reply has no Location header, so getLocation gives null.
			assertNull(HttpClientUtil.getLocation(base + "/files/game.apk"));
		} finally {
			server.stop(0);
		}
	}
}
