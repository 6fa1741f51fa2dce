/*
 * Fetches the game list from the server and publishes it through static fields of Constants: the
 * show flag, the ordered list of regular entries and one featured entry. A lazily built single
 * instance keeps the first context it was given and one image downloader, which is reused for
 * every entry of every load.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.model.GameAppInfo;
import com.telrelix.gamecenter.sdk.offline.net.HttpApiClient;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppListManager {
	private static AppListManager instance = null;
	private Context context = null;
	private AppListManager(Context context) {
		this.context = context;
		imageDownloader = new ImageDownloader(context);
	}

	/**
	 * Not synchronized; later calls return the existing instance and ignore their context
	 * argument.
	 */
	public static AppListManager getInstance(Context context) {
		if (instance == null) {
			instance = new AppListManager(context);
		}
		return instance;
	}
	
	private ImageDownloader imageDownloader = null;
	//获取游戏列表
	public void loadAppList(){
		try {
			JSONObject result = new HttpApiClient(context).getAppList();
			// A null reply, a missing status or any status other than 1 leaves every Constants
			// field as it was.
			boolean status = result != null && result.has("status") && result.getInt("status") == 1;
			if(status){
				if(result.has("switch")){
					int is_show = result.getInt("switch");
					Constants.isShow = is_show == 1 ? true : false;
				}
				if(result.has("date")){
					JSONArray appArray = result.getJSONArray("date");
					Constants.appList = new ArrayList<GameAppInfo>();
					for (int i = 0; i < appArray.length(); i++) {
						JSONObject appInfo = appArray.getJSONObject(i);
						GameAppInfo gameApp = new GameAppInfo(appInfo);
						String picUrl = gameApp.getImage();
						//加载图片
						imageDownloader.getPic(picUrl);
						// An entry with small equal to 1 becomes the featured app at position
						// 10000, and a later such entry overwrites an earlier one; regular entries
						// take positions 0, 1, 2 by list size, so featured entries leave no gaps.
						if(gameApp.getSmall() == 1){
							gameApp.setPosition(10000);
							Constants.impApp = gameApp;
						}else{
							gameApp.setPosition(Constants.appList.size());
							Constants.appList.add(gameApp);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, network or JSON, clears the list, while isShow and impApp keep whatever
			// they last held.
			Constants.appList = null;
		}
	}
	
}
