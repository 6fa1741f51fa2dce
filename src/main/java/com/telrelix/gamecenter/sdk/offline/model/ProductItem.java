/*
 * Represents one shop product built from a server JSON object plus its local list position, read
 * through getters. The constructor copies each key only when present, so absent keys keep the
 * defaults (empty strings for image, value, package, valid date and description, 0 for numbers,
 * null title), and toJsonArray writes a list back as a JSON array string with the same key names.
 * toJsonArray does not write description or small_type, so a product written out and parsed again
 * loses its description and share scene.
 */
package com.telrelix.gamecenter.sdk.offline.model;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ProductItem {
	/** position from local */
	private int position;
	private int itemId;
	/**
	 * 商品类型
	 */
	private int itemType;
	/**
	 * 商品图片链接
	 */
	private String imageUrl = "";
	/**
	 * 商品的value值
	 */
	private String value = "";
	/**
	 * 商品包名
	 */
	private String packageName = "";
	/**
	 * 天数
	 */
	private int days;
	/**
	 * 有效期
	 */
	private String validDate = "";

	/** 需要支付的积分数 */
	private int payable;

	/**
	 * 标题
	 */
	private String title;

	/** 商品位置 */
	private int site;

	/** 分享描述 */
	private String description = "";

	/** 分享场景，1为朋友圈 */
	private int shareScene;

	/**
	 * 用以构造商品信息
	 */
	public ProductItem(int position, JSONObject item) {
		// position is assigned before any lookup, so it survives even if item is null or a value
		// has the wrong type; such an error ends parsing at that key and leaves the later fields
		// at their defaults.
		try {
			// JSON解析，组装商品信息
			this.position = position;
			if (item.has("id")) {
				this.itemId = item.getInt("id");
			}

			if (item.has("type")) {
				this.itemType = item.getInt("type");
			}
			if (item.has("image")) {
				this.imageUrl = item.getString("image");
			}
			if (item.has("value")) {
				this.value = item.getString("value");
			}
			if (item.has("pkname")) {
				this.packageName = item.getString("pkname");
			}
			if (item.has("site")) {
				this.site = item.getInt("site");
			}
			if (item.has("payable")) {
				this.payable = item.getInt("payable");
			}
			if (item.has("days")) {
				this.days = item.getInt("days");
			}
			if (item.has("validate")) {
				this.validDate = item.getString("validate");
			}
			if (item.has("title")) {
				this.title = item.getString("title");
			}
			if (item.has("description")) {
				this.description = item.getString("description");
			}
			// The server key small_type is stored as shareScene.
			if (item.has("small_type")) {
				this.shareScene = item.getInt("small_type");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 空参数
	 */
	public ProductItem() {
	}

	public final int getSite() {
		return site;
	}

	/**
	 * Lets the position be reassigned after parsing, for example when the list is reordered
	 * locally.
	 */
	public final void setPosition(int position) {
		this.position = position;
	}

	public final String getTitle() {
		return title;
	}

	public final int getPayable() {
		return payable;
	}

	public final int getItemId() {
		return itemId;
	}

	public final int getItemType() {
		return itemType;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getValue() {
		return value;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final int getPosition() {
		return position;
	}

	public final int getDays() {
		return days;
	}

	public final String getValidDate() {
		return validDate;
	}

	public final String getDescription() {
		return description;
	}

	public final int getShareScene() {
		return shareScene;
	}

	/**
	 * 转为JSON数组格式字符串
	 * 
	 * @param list
	 * @return
	 */
	public static String toJsonArray(ArrayList<ProductItem> list) {
		// Brackets and commas are written by hand: two items give "[{...},{...}]" and an empty
		// list gives "[]", while a null list throws and returns "". A null title is omitted from
		// its object because org.json drops null values.
		String jsonArrayStr = "";
		try {
			StringBuffer sBuffer = new StringBuffer();
			sBuffer.append("[");
			for (int i = 0; i < list.size(); i++) {
				ProductItem pi = list.get(i);
				JSONObject jsObj = new JSONObject();
				jsObj.put("id", pi.itemId);
				jsObj.put("type", pi.itemType);
				jsObj.put("image", pi.imageUrl);
				jsObj.put("value", pi.value);
				jsObj.put("pkname", pi.packageName);
				jsObj.put("site", pi.site);
				jsObj.put("payable", pi.payable);
				jsObj.put("days", pi.days);
				jsObj.put("validate", pi.validDate);
				jsObj.put("title", pi.title);
				sBuffer.append(jsObj.toString());
				// Items are separated by commas; the closing bracket follows the loop, also for an
				// empty list.
				if (i < list.size() - 1) {
					sBuffer.append(",");
				}
			}
			sBuffer.append("]");
			jsonArrayStr = sBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			jsonArrayStr = "";
		}
		return jsonArrayStr;
	}
}
