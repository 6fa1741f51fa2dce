package com.telrelix.gamecenter.sdk.offline.model;

/**
 * One item of the lottery's wheels: its id, type (1 diamonds, 2 coins), name and icon, and the
 * amount an award gives of it.
 */
public final class LotteryItem {
	/**
	 * The int fields default to 0 until set, so an unset item has type 0, which is neither
	 * diamonds nor coins.
	 */
	private int type;
	/**
	 * Has a setter but no getter, so nothing in this class reads the name back.
	 */
	private String name;
	/**
	 * LotteryAdapter passes this value straight to AssetLoader as the image name for the wheel
	 * cell.
	 */
	private String icon;
	/**
	 * This is how much of the item an award gives.
	 */
	private int amount;
	/**
	 * The id defaults to 0 when it is never set.
	 */
	private int id;

	/**
	 * @return the amount
	 */
	public final int getAmount() {
		return amount;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public final void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * @return the id
	 */
	public final int getId() {
		return id;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public final void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public final void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the type
	 */
	public final int getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the icon
	 */
	public final String getIcon() {
		return icon;
	}

}
