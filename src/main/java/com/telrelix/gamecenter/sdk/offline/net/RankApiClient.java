package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.model.CacheEntry;
import com.telrelix.gamecenter.sdk.offline.model.ResultStatus;

import org.json.JSONObject;

/**
 * 排行榜：the result's code is the reply's status (-1 without a reply) and its message the reply
 * itself.
 */
public final class RankApiClient {
	private Context context = null;

	public RankApiClient(Context context) {
		this.context = context;
	}

	/** The token is the entry's value. */
	public ResultStatus requestRankList(CacheEntry token, int type, int page, int key) {
		return toResult(HttpApiClient.post("/Rank/list", "token", token.value, "type", "" + type, "page", "" + page,
				"key", "" + key));
	}

	public ResultStatus requestRankDetail(CacheEntry token, String key) {
		return toResult(HttpApiClient.post("/Rank/detail", "token", token.value, "key", key));
	}

	private ResultStatus toResult(String reply) {
		ResultStatus result = new ResultStatus();
		// message is set before parsing, so a reply that is not JSON still shows there with code
		// -1; a failed request leaves it "".
		result.message = reply;
		try {
			// A JSON reply without an int "status" also ends as -1.
			result.code = new JSONObject(reply).getInt("status");
		} catch (Exception e) {
			result.code = -1;
		}
		return result;
	}
}
