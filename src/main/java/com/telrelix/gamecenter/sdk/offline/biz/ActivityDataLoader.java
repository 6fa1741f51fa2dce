/*
 * Fetches activity data for a uid from HttpApiClient, keeps the parsed PromoItem list and the
 * icon's URL and local path in public fields, and starts image downloads through ImageDownloader.
 * When the icon is already present and the developer type is Unity, its path goes to Unity under
 * activityIconPath. The first getInstance call creates the one shared instance.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;
import com.telrelix.gamecenter.sdk.offline.model.PromoItem;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityDataLoader {

	/**
	 * Null until a reply with a non-empty data array arrives, and set back to null after a JSON
	 * error. A reply without data keeps the previous list.
	 */
	public ArrayList<PromoItem> activityList = null;
	public String iconUrl;
	public String iconPath;
	private Context context;
	private ImageDownloader imageDownloader;
	private static ActivityDataLoader instance = null;

	private ActivityDataLoader(Context context) {
		this.context = null;
		this.imageDownloader = null;
		this.context = context;
		this.imageDownloader = new ImageDownloader(this.context);
	}

	public static ActivityDataLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ActivityDataLoader(context);
		}

		return instance;
	}

	public final void loadActivityData(String uid) {
		HttpApiClient mActivityRequester = new HttpApiClient(
				this.context);
		JSONObject apiResponse = mActivityRequester.requestActivityData(uid);
		if (apiResponse != null && apiResponse.has("status")) {
			try {
				int status = apiResponse.getInt("status");
				if (status == 1) {
					JSONArray activityArray;
					if (apiResponse.has("data")) {
						activityArray = apiResponse
								.getJSONArray("data");
						if (activityArray != null
								&& activityArray.length() > 0) {
							this.activityList = new ArrayList<PromoItem>(
									activityArray.length());

							for (int i = 0; i < activityArray.length(); ++i) {
								JSONObject result = activityArray
										.getJSONObject(i);
								PromoItem activityItem = new PromoItem(result);
								// Items whose item id is empty are left out, and for each of the
								// rest getPic is called with that id.
								if (!"".equals(activityItem.getItemId())) {
									this.imageDownloader.getPic(activityItem
											.getItemId());
									this.activityList.add(activityItem);
								}
							}
						}
					}

					if (apiResponse.has("icon")) {
						this.iconUrl = apiResponse.getString("icon");
						if (!"".equals(this.iconUrl)) {
							this.imageDownloader.getPic(this.iconUrl);
							// The path is read and sent only when hasPic reports the image present
							// right after the getPic call.
							if (this.imageDownloader.hasPic(this.iconUrl)) {
								this.iconPath = this.imageDownloader
										.getPicPath(this.iconUrl);
								if (!"".equals(this.iconPath)
										&& Constants.curDeveloperType 
												== Constants.UNITY_DEVELOPER) {
									SingleAPI
											.sendMessageToUnity(
													"activityIconPath",
													this.iconPath);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A JSON error clears the list and the icon URL but leaves iconPath as it was.
				this.activityList = null;
				this.iconUrl = "";
				e.printStackTrace();
			}
		}

	}
}
