package com.telrelix.gamecenter.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). One request to the game-centre
 * stand-in: its path and its query and form parameters.
 */
public final class Request {
	public final HttpExchange exchange;
	public final String path;
	public final Map<String, String> params;

	Request(HttpExchange exchange, Map<String, String> params) {
		this.exchange = exchange;
		this.path = exchange.getRequestURI().getPath();
		this.params = params;
	}

	/** The parameter's value, or "" when the request has none. */
	public String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	public int intParam(String name) {
		try {
			return Integer.parseInt(param(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The account whose live token the request carries, or null. */
	public Account user() {
		return Account.byToken(param("token"));
	}
}
