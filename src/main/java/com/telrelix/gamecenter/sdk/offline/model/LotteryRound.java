package com.telrelix.gamecenter.sdk.offline.model;

/**
 * 抽奖的一轮
 * 
 */
public final class LotteryRound {
	/**
	 * Plain holder for a draw's number (times), its scripted reward, price, kind of roll (same)
	 * and discount charge.
	 */
	private String reward;
	/**
	 * The draw number, counted from 1; an unset round reads 0 and so matches no draw.
	 */
	private int times;
	/**
	 * The price, reward and charge are kept as the strings given, and no format is checked here.
	 */
	private String price;
	/**
	 * The kind of roll the scripted round produces, read through getSame(); it is 0 until set.
	 */
	private int same;
	/**
	 * This is the discount charge offered for the draw, null when none was set.
	 */
	private String charge;

	/**
	 * The draw this round is for: 1 for the first.
	 */
	public final int getTimes() {
		return this.times;
	}

	/**
	 * @param reward
	 *            the reward to set
	 */
	public final void setReward(String reward) {
		this.reward = reward;
	}

	/**
	 * @param times
	 *            the times to set
	 */
	public final void setTimes(int times) {
		this.times = times;
	}

	/**
	 * @return the reward
	 */
	public final String getReward() {
		return reward;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public final void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @param same
	 *            the same to set
	 */
	public final void setSame(int same) {
		this.same = same;
	}

	/**
	 * @return the price
	 */
	public final String getPrice() {
		return price;
	}

	/**
	 * @param charge
	 *            the charge to set
	 */
	public final void setCharge(String charge) {
		this.charge = charge;
	}

	/**
	 * @return the same
	 */
	public final int getSame() {
		return same;
	}

	/**
	 * @return the charge
	 */
	public final String getCharge() {
		return charge;
	}

}
