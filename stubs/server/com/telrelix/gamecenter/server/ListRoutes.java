package com.telrelix.gamecenter.server;

import org.json.JSONObject;

import static com.telrelix.gamecenter.server.GameCenterServer.dataJson;
import static com.telrelix.gamecenter.server.GameCenterServer.fail;
import static com.telrelix.gamecenter.server.GameCenterServer.ok;
import static com.telrelix.gamecenter.server.GameCenterServer.route;

/**
 * Part of the game-centre server stand-in (see GameCenterServer). Lists and configs, each read from
 * its file under data/ on every request: the game list, the game's app info, the SDK config,
 * activities, gifts, pop-up ads and the mm-id channels. The config files the SDK downloads by URL (lottery, tree)
 * are files under data/files; newyear.zip is built by NewYearRoutes.
 */
final class ListRoutes {
	static void register() {
		route("/App/list", request -> file("apps.json"));
		route("/Sdk/config", request -> file("sdk_config.json"));
		route("/Activity/list", request -> file("activities.json"));
		route("/Activity/ad", request -> file("gifts.json"));
		route("/Ad/list", request -> file("ads.json"));
		route("/App/info", request -> {
			JSONObject app = dataJson("app_info.json").optJSONObject(request.param("app_id"));
			return app == null ? fail("没有这个游戏") : ok(app);
		});
		// the channel of an mm id, as plain text ("" when unknown)
		route("/sp/mm2channel.php", request -> dataJson("mm_channels.json").optString(request.param("mmid")));
	}

	private static JSONObject file(String name) throws Exception {
		return dataJson(name).put("status", 1);
	}
}
