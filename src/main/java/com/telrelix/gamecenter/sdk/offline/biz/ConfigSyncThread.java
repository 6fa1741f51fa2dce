/*
 * Runs on its own thread to pull SDK configuration from the server and cache it for BizFacade. On
 * a status-1 reply it stores the data, singing and noChannel arrays as JSON strings in the
 * preferences it was given, which hasInstalledGameApp passes in. While short_cut_key is empty, it
 * may also fetch a shortcut icon and post it to the facade's shortcut handler. Whether the work
 * succeeds or fails, it ends by posting a message with what 2 to that handler.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

import org.json.JSONArray;
import org.json.JSONObject;

final class ConfigSyncThread extends Thread {
	final BizFacade facade;
	/**
	 * Preferences opened by the caller; the array stored under aaaaaaaa is what
	 * hasInstalledGameApp reads on its next call.
	 */
	final SharedPreferences preferences;

	ConfigSyncThread(BizFacade facade, SharedPreferences preferences) {
		this.facade = facade;
		this.preferences = preferences;
	}

	@Override
	public final void run() {
		try {
			HttpApiClient apiClient = new HttpApiClient(this.facade.context);
			JSONObject backJson = apiClient.getSdkConfig();
			if (backJson != null) {
				if (backJson.has("status") && (backJson.getInt("status") == 1)) {
					if (backJson.has("data")) {
						JSONArray installedArray = backJson.getJSONArray("data");
						Editor installedAppsEditor = this.preferences.edit();
						installedAppsEditor.putString("aaaaaaaa", installedArray.toString());
						installedAppsEditor.commit();
					}

					if (backJson.has("singing")) {
						JSONArray cryptoArray = backJson.getJSONArray("singing");
						Editor cryptoEditor = this.preferences.edit();
						cryptoEditor.putString("bbbbbbbb", cryptoArray.toString());
						cryptoEditor.commit();
					}

					if (backJson.has("noChannel")) {
						JSONArray noChannelArray = backJson.getJSONArray("noChannel");
						Editor noChannelEditor = this.preferences.edit();
						noChannelEditor.putString("cccccccc", noChannelArray.toString());
						noChannelEditor.commit();
					}

					if (backJson.has("switch")) {
						JSONObject sw = backJson.getJSONObject("switch");
						if (sw.has("clearM")) {
							sw.getInt("clearM");
						}

						if (sw.has("clearT")) {
							sw.getInt("clearT");
						}
					}

					try {
						if (backJson.has("icon")) {
							SharedPreferences shortcutSharedPreferences = this.facade.context
									.getSharedPreferences("short_cut_file", Context.MODE_PRIVATE);
							String sc_str = shortcutSharedPreferences.getString("short_cut_key", "");
							// The icon step runs only while short_cut_key is empty; this thread
							// reads that key but never writes it.
							if ("".equals(sc_str)) {
								JSONObject shortcutJsonObj = backJson.getJSONObject("icon");
								int switchValue = shortcutJsonObj.getInt("switch");
								String shortcutIconUrl = shortcutJsonObj.getString("icon");
								// shortcutName is set even when the switch is off or no icon
								// follows.
								this.facade.shortcutName = shortcutJsonObj.getString("name");

								if ((switchValue == 1) && (!"".equals(shortcutIconUrl))) {

									ImageDownloader imageDownloader = new ImageDownloader(this.facade.context);
									// The icon is fetched on this background thread. A null bitmap
									// sends what 0 with no object instead of what 1 with the
									// bitmap.
									Bitmap shortcutIcon = imageDownloader.getPic(shortcutIconUrl);
									if (shortcutIcon != null) {
										Message msg = new Message();
										msg.obj = shortcutIcon;
										msg.what = 1;
										this.facade.getShortcutHandler(this.facade.context).sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = 0;
										this.facade.getShortcutHandler(this.facade.context).sendMessage(msg);
									}
								}
							}
						}
					} catch (Exception e) {
						// Icon errors are caught here, so preferences already committed above are
						// kept.
						e.printStackTrace();
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// This is sent outside both try blocks, so it goes out after a failed request too.
		Message msg = new Message();
		msg.what = 2;
		this.facade.getShortcutHandler(this.facade.context).sendMessage(msg);
	}
}
