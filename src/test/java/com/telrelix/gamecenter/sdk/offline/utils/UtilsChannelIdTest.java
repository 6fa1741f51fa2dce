package com.telrelix.gamecenter.sdk.offline.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telrelix.gamecenter.sdk.offline.Global;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UtilsChannelIdTest {
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	private static void waitFor(Runnable check) throws InterruptedException {
		for (int i = 0; ; i++) {
			try {
				check.run();
				return;
			} catch (AssertionError e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void defaultThenFetchedThenCachedChannel() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final SharedPreferences preferences = context.getSharedPreferences("mmid_file", 0);
		Global.mmid = "300008";

		// no server answers: the default channel, and nothing is cached
		assertEquals("0001582", Utils.getChannelId(context));
		waitFor(() -> assertEquals(false, Global.isGettingChannelId));
		assertEquals("", preferences.getString("mmid_key", ""));

		// the server maps the mmid to a channel, which is cached
		final ArrayList<String> queries = new ArrayList<String>();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8100), 0);
		server.createContext("/sp/mm2channel.php", (HttpExchange exchange) -> {
			queries.add(exchange.getRequestURI().getQuery());
			byte[] body = "0003001".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Utils.getChannelId(context);
		waitFor(() -> assertEquals("0003001", preferences.getString("mmid_key", "")));
		assertEquals("[mmid=300008]", queries.toString());
		assertEquals("0003001", Utils.getChannelId(context));

		// a cached channel is returned without asking the server again
		preferences.edit().putString("mmid_key", "0000001").commit();
		assertEquals("0000001", Utils.getChannelId(context));
		assertEquals(1, queries.size());
	}
}
