/*
 * Link name and URL, read from the JSON keys "name" and "url". Any missing key leaves its field
 * null.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import org.json.JSONObject;

public final class LinkInfo	
{
	public String linkUrl;
	public String linkName;

	public LinkInfo()
	{
		
	}
	
	public LinkInfo(JSONObject json)
	{
		// A JSON error is printed, and the object keeps whatever fields were read before it.
		try{
			if (json.has("name")){
				linkName = json.getString("name");
			}
			if(json.has("url")){
				linkUrl = json.getString("url");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
