/*
 * Holds one promotion entry parsed from JSON, copying each of nine keys only when present and
 * exposing most of them through getters. Fields for absent keys stay null or 0; a value that
 * cannot be converted stops parsing at that key, leaving later fields unset, and the error is only
 * printed.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import org.json.JSONObject;

/**
 * 推广信息
 * 
 *
 */
public final class PromoItem {

	private String imageUrl;
	private String itemId;
	private int itemType;
	private int smallType;
	private String value;
	private String title;// 标题
	private String content;// 内容
	private String url;
	private String reward;

	public PromoItem(JSONObject item) {
		try {
			if (item.has("image")) {
				this.imageUrl = item.getString("image");
			}
			if (item.has("id")) {
				// The id is kept as a string, so a numeric JSON id such as 12 is read as "12"
				// rather than as an int.
				this.itemId = item.getString("id");
			}
			if (item.has("type")) {
				this.itemType = item.getInt("type");
			}
			if (item.has("small_type")) {
				this.smallType = item.getInt("small_type");
			}
			if (item.has("value")) {
				this.value = item.getString("value");
			}
			if (item.has("title")) {
				this.title = item.getString("title");
			}
			if (item.has("content")) {
				this.content = item.getString("content");
			}

			if (item.has("url")) {
				this.url = item.getString("url");
			}
			if (item.has("reward")) {
				this.reward = item.getString("reward");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PromoItem() {
	}

	public final String getReward() {
		return reward;
	}

	public final int getSmallType() {
		return smallType;
	}

	public final String getContent() {
		return content;
	}

	public final String getUrl() {
		return url;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getItemId() {
		return itemId;
	}

	public final int getItemType() {
		return itemType;
	}
}
