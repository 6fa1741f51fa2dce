package com.telrelix.gamecenter.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Stand-in for the game-centre server that the SDK talks to. It is not that server (a game's
 * server is not rebuilt here): it keeps accounts, game data, friends, mails, messages and cd-keys
 * in memory, answers lists and configs from the files under stubs/server/data, and keeps every
 * event and log it receives so that a run can show what arrived. It listens on 127.0.0.1 at the
 * port of the `server` setting in src/main/assets/server.properties.
 *
 * Each area adds its routes in a class of its own (e.g. UserRoutes) whose register() calls
 * route(path, handler); start() calls each register() once. A GET for a path with no route is
 * answered from the file of that path under stubs/server/data/files. A reply that sets a Location
 * header is a redirect (302); a Range request gets that part of the reply (206).
 */
public final class GameCenterServer {
	/** Answers one request: a JSONObject is sent as JSON, a String as text, a byte[] as is, null as 404. */
	public interface Route {
		Object answer(Request request) throws Exception;
	}

	static final File DATA = new File("stubs/server/data");
	private static final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	/** Uploaded files (avatars), by path. */
	static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	// the running server and what it received are kept JVM-wide, so that each class loader that
	// starts it (Robolectric's, the demo's) finds the same one
	private static final String RUNNING = "gamecenter.server.received";

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("game-centre stand-in listening on " + base());
		Thread.currentThread().join();
	}

	/** Starts the server once per JVM; later calls do nothing. */
	@SuppressWarnings("unchecked")
	public static void start() {
		Properties jvm = System.getProperties();
		synchronized (jvm) {
			if (jvm.get(RUNNING) != null) {
				return;
			}
			UserRoutes.register();
			FriendRoutes.register();
			GameRoutes.register();
			MailRoutes.register();
			ListRoutes.register();
			NewYearRoutes.register();
			DownloadRoutes.register();
			LogRoutes.register();
			PaymentRoutes.register();
			try {
				URI uri = URI.create(base());
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
				server.createContext("/", GameCenterServer::handle);
				server.setExecutor(Executors.newCachedThreadPool());
				server.start();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			jvm.put(RUNNING, Collections.synchronizedList(new ArrayList<String>()));
		}
	}

	public static void route(String path, Route route) {
		routes.put(path, route);
	}

	/** What arrived at the recording routes (events, logs...), oldest first, each as JSON text with its "path". */
	@SuppressWarnings("unchecked")
	public static List<String> received() {
		return (List<String>) System.getProperties().get(RUNNING);
	}

	/** The received entries of one path, as JSON. */
	public static List<JSONObject> received(String path) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		synchronized (received()) {
			for (String entry : received()) {
				try {
					JSONObject json = new JSONObject(entry);
					if (path.equals(json.getString("path"))) {
						list.add(json);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/** Keeps the request with its parameters among what arrived and answers status 1. */
	static JSONObject record(Request request) throws Exception {
		JSONObject entry = new JSONObject(request.params);
		entry.put("path", request.path);
		received().add(entry.toString());
		return ok(null);
	}

	/** The configured server address, e.g. http://127.0.0.1:8100. */
	static String base() {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/server.properties")) {
			properties.load(in);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return properties.getProperty("server");
	}

	static JSONObject ok(Object data) throws Exception {
		JSONObject reply = new JSONObject().put("status", 1);
		return data == null ? reply : reply.put("data", data);
	}

	static JSONObject fail(String msg) throws Exception {
		return new JSONObject().put("status", 0).put("msg", msg);
	}

	/** A data file's text, with "{server}" replaced by the server address. */
	static String dataText(String name) throws Exception {
		return new String(Files.readAllBytes(new File(DATA, name).toPath()), "UTF-8").replace("{server}", base());
	}

	static JSONObject dataJson(String name) throws Exception {
		return new JSONObject(dataText(name));
	}

	private static void handle(HttpExchange exchange) {
		try {
			Request request = new Request(exchange, params(exchange));
			Route route = routes.get(request.path);
			Object reply = route != null ? route.answer(request) : file(request.path);
			byte[] body;
			if (reply instanceof byte[]) {
				body = (byte[]) reply;
			} else if (reply != null) {
				body = reply.toString().getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", reply instanceof JSONObject
						? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
			} else {
				body = null;
			}
			int status = body == null ? 404 : exchange.getResponseHeaders().containsKey("Location") ? 302 : 200;
			String range = exchange.getRequestHeaders().getFirst("Range");
			if (status == 200 && range != null) {
				body = DownloadRoutes.part(exchange, body, range);
				status = 206;
			}
			exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
			if (body != null && body.length > 0) {
				exchange.getResponseBody().write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	// an uploaded file, or a file under data/files
	private static byte[] file(String path) throws Exception {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		File file = new File(new File(DATA, "files"), path);
		if (path.contains("..") || !file.isFile()) {
			return null;
		}
		return Files.readAllBytes(file.toPath());
	}

	// query and form parameters together
	private static Map<String, String> params(HttpExchange exchange) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		exchange.getRequestBody().transferTo(body);
		for (String text : new String[] {exchange.getRequestURI().getRawQuery(), body.toString("UTF-8")}) {
			if (text == null || text.isEmpty()) {
				continue;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}
