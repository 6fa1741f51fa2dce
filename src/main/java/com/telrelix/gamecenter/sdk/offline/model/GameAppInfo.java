package com.telrelix.gamecenter.sdk.offline.model;

import org.json.JSONObject;

/**
 * Built from one JSON object; every key is optional, and a key that is missing leaves the field at
 * its default (0 or null).
 */
public final class GameAppInfo
{
	//appstore信息
	private String appStore;
	private int appId = 0;
	private String pkName;
	private String image;
	private int small;
	//位置
	private int position;
	
	public GameAppInfo(JSONObject json)
	{
		// One catch covers every field, so a wrongly typed value stops parsing there and the
		// fields after it keep their defaults.
		try{
			
			if (json.has("app_id")){
				appId = json.getInt("app_id");
			}
			if(json.has("appstore")){
				appStore = json.getString("appstore");
			}
			if (json.has("pkname")){
				pkName = json.getString("pkname");
			}
			if(json.has("image")){
				image = json.getString("image");
			}
			if (json.has("small")){
				small = json.getInt("small");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * @return the pkName
	 */
	public final String getPkName() {
		return pkName;
	}
	/**
	 * @param position the position to set
	 */
	public final void setPosition(int position) {
		this.position = position;
	}
	/**
	 * @return the image
	 */
	public final String getImage() {
		return image;
	}
	/**
	 * @return the small
	 */
	public final int getSmall() {
		return small;
	}
	/**
	 * @return the position
	 */
	public final int getPosition() {
		return position;
	}
	/**
	 * @return the appStore
	 */
	public final String getAppStore() {
		return appStore;
	}
	/**
	 * @return the appId
	 */
	public final int getAppId() {
		return appId;
	}
}
