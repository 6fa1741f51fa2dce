package com.telrelix.gamecenter.sdk.offline.model;

/**
 * A discount of the New Year activity: the icon shown for it and the charge point sent when it
 * is chosen.
 */
public final class NewYearDiscount {

	/**
	 * This is the name of the image shown for the discount; it is null until set.
	 */
	private String icon;
	/**
	 * Kept as the string given; nothing here checks that it names a real charge point.
	 */
	private String chargePoint;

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
	 * @return the charge point
	 */
	public final String getChargePoint() {
		return chargePoint;
	}

	/**
	 * @param chargePoint
	 *            the charge point to set
	 */
	public final void setChargePoint(String chargePoint) {
		this.chargePoint = chargePoint;
	}

}
