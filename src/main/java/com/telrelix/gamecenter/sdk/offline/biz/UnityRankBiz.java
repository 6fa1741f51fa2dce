/*
 * Thin layer for Unity rank queries: each call passes its arguments, CacheEntry included, straight
 * to the one RankApiClient built in the constructor and returns its ResultStatus.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.net.RankApiClient;
import com.telrelix.gamecenter.sdk.offline.model.CacheEntry;
import com.telrelix.gamecenter.sdk.offline.model.ResultStatus;
import com.telrelix.gamecenter.sdk.offline.utils.DebugLog;

public final class UnityRankBiz {
    private Context context = null;
    private RankApiClient rankRequester = null;

    public UnityRankBiz(Context context) {
        this.context = null;
        this.rankRequester = null;
        this.context = context;
        this.rankRequester = new RankApiClient(this.context);
    }

    /**
     * type, page and key are handed on unchecked, and RankApiClient.requestRankList decides what
     * they mean.
     */
    public final ResultStatus getRankList(CacheEntry cacheEntry, int type,
                                          int page, int key) {
        DebugLog.logInfo("Unity", "enter getRankData");
        return this.rankRequester.requestRankList(cacheEntry, type, page, key);
    }

    public final ResultStatus getRankDetail(CacheEntry cacheEntry, String key) {
        return this.rankRequester.requestRankDetail(cacheEntry, key);
    }
}
