package com.telrelix.gamecenter.sdk.offline.model;

/**
 * A day of the New Year sign-in: its number (times), the icon shown for it and its award.
 */
public final class NewYearSignIn
{
	/**
	 * Both the icon and the award are null until set.
	 */
	private String icon;
	private String award;
	/**
	 * The day number of the sign-in, 0 until set.
	 */
	private int times;
	
	public final String getIcon() {
		return icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final void setTimes(int times) {
		this.times = times;
	}

	public final String getAward() {
		return award;
	}

	public final void setAward(String award) {
		this.award = award;
	}

	public final int getTimes() {
		return times;
	}
}
