package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Plain holder for one level's number, stars and coins.
 */
public final class LevelStats
{
	private int level;
	private int stars;
	private int coins;
	public final int getLevel() {
		return level;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	public final int getStars() {
		return stars;
	}
	public final void setStars(int stars) {
		this.stars = stars;
	}
	public final int getCoins() {
		return coins;
	}
	public final void setCoins(int coins) {
		this.coins = coins;
	}
}
