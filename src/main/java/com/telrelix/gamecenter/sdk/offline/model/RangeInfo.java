package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Holds a level range and a date range; the dates are kept as strings exactly as given.
 */
public final class RangeInfo {
	
	private int minLevel;
	private int maxLevel;
	private String beginDate;
	private String endDate;
	
	
	

	public final String getEndDate() {
		return endDate;
	}

	public final void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public final void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	public final int getMinLevel() {
		return minLevel;
	}

	public final void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public final void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public final int getMaxLevel() {
		return maxLevel;
	}

	public final String getBeginDate() {
		return beginDate;
	}

}
