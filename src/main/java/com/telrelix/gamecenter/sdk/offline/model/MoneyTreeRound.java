package com.telrelix.gamecenter.sdk.offline.model;

/**
 * A draw of the money tree's day: its number (times), the percent chance of offering a charge
 * for it, and the charges offered.
 */
public final class MoneyTreeRound {
	private int times;
	/**
	 * This is out of 100, unlike MoneyTreePercent's 10000, so 30 means a 30% chance.
	 */
	private int percent;
	/**
	 * The charges offered, kept as the raw string; null when none were set.
	 */
	private String charge;

	public final int getPercent() {
		return this.percent;
	}

	public final void setCharge(String charge) {
		this.charge = charge;
	}

	/**
	 * @param percent
	 *            the percent to set
	 */
	public final void setPercent(int percent) {
		this.percent = percent;
	}

	/**
	 * @return the times
	 */
	public final int getTimes() {
		return times;
	}

	/**
	 * @param times
	 *            the times to set
	 */
	public final void setTimes(int times) {
		this.times = times;
	}

	/**
	 * @return the charge
	 */
	public final String getCharge() {
		return charge;
	}
}
