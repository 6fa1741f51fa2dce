package com.telrelix.gamecenter.sdk.offline.model;

/**
 * 道具类
 * 
 */
public final class ItemInfo {
	/**
	 * Plain holder for an item's name, type, count, image address and description.
	 */
	private String name;
	private int type;
	private String url;
	private int count;
	private String description;

	/**
	 * The meaning of each type value is not defined here.
	 */
	public final int getType() {
		return this.type;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the count
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

}
