package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.SharedPreferences;

final class ChannelFetchThread extends Thread {

    final SharedPreferences preferences;

    ChannelFetchThread(final SharedPreferences preferences) {
        super();
        this.preferences = preferences;
    }

    public final void run() {
        try {
            Utils.channelId = HttpClientUtil.getString(UrlUtils.toServer("http://data.sdk-service.example/sp/mm2channel.php?mmid=" + Utils.mmId));
            Utils.access$1800();
            if (Utils.channelId == null || "".equals(Utils.channelId)) {
                Utils.channelId = "0001582";
            } else {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putString("mmid_key", Utils.channelId);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
