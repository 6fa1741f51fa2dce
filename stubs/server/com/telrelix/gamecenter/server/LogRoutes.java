package com.telrelix.gamecenter.server;

import static com.telrelix.gamecenter.server.GameCenterServer.dataJson;
import static com.telrelix.gamecenter.server.GameCenterServer.fail;
import static com.telrelix.gamecenter.server.GameCenterServer.record;
import static com.telrelix.gamecenter.server.GameCenterServer.route;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). The logs the SDK sends: the game
 * logs of LogClient (log_id 1 death, 2 consume, 3 charge, 4 online, 5 output, 6 snap, 7 click,
 * 8 page, with their fields) and the crash logs of ErrorLogUploader. Each is kept
 * (GameCenterServer.received); a crash log of a game the server does not know (data/app_info.json),
 * e.g. one written before the game's init, is refused.
 */
final class LogRoutes {
	static void register() {
		route("/Log/game", GameCenterServer::record);
		route("/Log/error", request -> dataJson("app_info.json").has(request.param("appid"))
				? record(request) : fail("没有这个游戏"));
	}
}
