/*
 * Asks ShakeApiClient for player data and wraps a successful reply in a PlayerInfo. It returns
 * null when there is no reply, when the status is not 1, when there is no data, or when any step
 * throws.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.ShakeApiClient;
import com.telrelix.gamecenter.sdk.offline.model.PlayerInfo;

import org.json.JSONObject;

public final class ApiRequestManager {
    private static ApiRequestManager mApiRequestManager = null;

    private Context mContext = null;

    private ApiRequestManager(Context context) {
        mContext = context;
    }

    /**
     * Keeps only the context from the first call; later calls ignore their argument and return the
     * existing instance.
     */
    public static ApiRequestManager getInstance(Context cxt) {
        if (mApiRequestManager == null) {
            mApiRequestManager = new ApiRequestManager(cxt);
        }
        return mApiRequestManager;
    }

    public PlayerInfo requestSdkData(String uid, String cid, String token) {
        PlayerInfo playerInfo = null;
        try {
            JSONObject json = ShakeApiClient.getInstance(mContext).request(uid, cid, token);
            if (null == json) {
                return null;
            }
            // A non-integer status makes getInt throw, and the catch below then gives a null
            // result.
            if (json.has("status") && json.getInt("status") == 1) {
                if (json.has("data")) {
                    JSONObject data = json.getJSONObject("data");
                    if (data != null) {
                        playerInfo = new PlayerInfo(data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerInfo;
    }
}
