package com.telrelix.gamecenter.sdk.offline.model;

/**
 * One item of the New Year red-envelope exchange: its icon, what it consumes and what it awards.
 */
public final class ExchangeItem {
	/**
	 * All fields stay null until set.
	 */
	private String icon;
	/**
	 * The getter returns the consumed items as they are stored.
	 */
	private String consume;
	/**
	 * Like consume, the award is kept as the raw string given and is never parsed here.
	 */
	private String award;

	/**
	 * @return the icon
	 */
	public final String getIcon() {
		return icon;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public final void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @return the consume
	 */
	public final String getConsume() {
		return consume;
	}

	/**
	 * @return the award
	 */
	public final String getAward() {
		return award;
	}

	/**
	 * @param award
	 *            the award to set
	 */
	public final void setAward(String award) {
		this.award = award;
	}

	/**
	 * @param consume
	 *            the consume to set
	 */
	public final void setConsume(String consume) {
		this.consume = consume;
	}

}
