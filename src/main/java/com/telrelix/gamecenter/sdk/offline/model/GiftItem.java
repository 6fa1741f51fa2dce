/*
 * Parses one gift entry from JSON into fields exposed through getters, including up to four prop
 * image names and a list of numeric ids pulled from a JSON string nested inside "des". Each image
 * name found is handed to downloadImage, which fetches it only when a context is present and the
 * name is non-empty.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class GiftItem {
	private int type;
	private int itemId;
	private String title;
	private String desc;
	private String titleIcon;
	private String giftIcon;
	private int site;
	private ArrayList<String> propNames = null;
	private ArrayList<Integer> dataIds = null;
	private Context context = null;

	public GiftItem(JSONObject json) {
		context = null;
		// A null input leaves every field at its default; propNames is created only after this
		// check, so getProps returns null here and an empty list or more otherwise.
		if (json == null)
			return;

		try {
			propNames = new ArrayList<String>();

			if (json.has("type")) {
				this.type = json.getInt("type");
			}
			if (json.has("id")) {
				this.itemId = json.getInt("id");
			}
			if (json.has("title")) {
				this.title = json.getString("title");
			}

			// Has its own try block so that a "des" value that is not valid JSON keeps desc as the
			// raw string, leaves dataIds null, and still lets the icon and prop keys after it be
			// read.
			try {
				if (json.has("des")) {
					this.desc = json.getString("des");
					JSONObject json2 = new JSONObject(desc);
					if (json2.has("data")) {
						String data = json2.getString("data");
						// Only data containing a comma is split: "a_1,b_x_22,c" yields [1, 22] (c
						// has no underscore and is skipped), while "a_1" alone leaves dataIds
						// null.
						if (data.contains(",")) {
							String[] temps = data.split(",");
							if (temps != null && temps.length > 0) {
								dataIds = new ArrayList<Integer>();
								for (int i = 0; i < temps.length; i++) {
									try {
										String tempstr = temps[i];
										if (!"".equals(tempstr) && tempstr.contains("_")) {
											String[] t = tempstr.split("_");
											// Takes the part after the last underscore; a token
											// whose tail is not an integer throws inside the
											// per-token try and is skipped without affecting the
											// others.
											Integer tempInt = Integer.parseInt(t[t.length - 1]);
											dataIds.add(tempInt);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (json.has("title_icon")) {
				this.titleIcon = json.getString("title_icon");
				downloadImage(this.titleIcon);
			}
			if (json.has("gift_icon")) {
				this.giftIcon = json.getString("gift_icon");
				downloadImage(this.giftIcon);
			}
			// Empty names are skipped, and the rest are added in prop1 to prop4 order, so the list
			// holds zero to four entries.
			if (json.has("prop1")) {
				String url = json.getString("prop1");
				if (!"".equals(url)) {
					propNames.add(url);
					downloadImage(url);
				}
			}
			if (json.has("prop2")) {
				String url = json.getString("prop2");
				if (!"".equals(url)) {
					propNames.add(url);
					downloadImage(url);
				}
			}
			if (json.has("prop3")) {
				String url = json.getString("prop3");
				if (!"".equals(url)) {
					propNames.add(url);
					downloadImage(url);
				}
			}
			if (json.has("prop4")) {
				String url = json.getString("prop4");
				if (!"".equals(url)) {
					propNames.add(url);
					downloadImage(url);
				}
			}
			if (json.has("site")) {
				this.site = json.getInt("site");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void downloadImage(String imageName) {
		if (context == null || (imageName == null || "".equals(imageName))) {
			return;
		}
		ImageDownloader down = new ImageDownloader(context);
		down.getPic(imageName);
	}

	public GiftItem() {
	}

	public final int getType() {
		return type;
	}

	public final int getItemId() {
		return itemId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDesc() {
		return desc;
	}

	public final String getTitleIcon() {
		return titleIcon;
	}

	public final String getGiftIcon() {
		return giftIcon;
	}

	public final int getSite() {
		return site;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller are visible in this item.
	 */
	public final ArrayList<String> getProps() {
		return propNames;
	}

	public final ArrayList<Integer> getDataIds() {
		return dataIds;
	}
}
