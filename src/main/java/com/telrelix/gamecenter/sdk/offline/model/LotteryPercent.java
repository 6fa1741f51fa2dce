package com.telrelix.gamecenter.sdk.offline.model;

/**
 * The chance of a roll after the scripted rounds: how many numbers are the same, the percent, and
 * for a triple the type of item it stops on.
 */
public final class LotteryPercent
{
	/**
	 * This is the count of equal numbers in a roll; type only matters when that count makes a
	 * triple.
	 */
	private int same;
	/**
	 * This holds the percent chance, not an item amount.
	 */
	private int amount;
	private int type;
	public final int getSame() {
		return same;
	}
	public final void setSame(int same) {
		this.same = same;
	}
	public final int getAmount() {
		return amount;
	}
	public final void setAmount(int amount) {
		this.amount = amount;
	}
	public final int getType() {
		return type;
	}
	public final void setType(int type) {
		this.type = type;
	}
}
