package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Plain holder for one player's rank, coins, diamonds, title and avatar address.
 */
public final class PlayerRecord {
	private int diamonds;
	/**
	 * Has a setter but no getter, so nothing in this class reads the title back.
	 */
	private String title;
	private String avatarUrl;
	private int rank;
	private int coins;

	/**
	 * @return the rank
	 */
	public final int getRank() {
		return rank;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param rank
	 *            the rank to set
	 */
	public final void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @return the coins
	 */
	public final int getCoins() {
		return coins;
	}

	/**
	 * @param avatarUrl
	 *            the avatarUrl to set
	 */
	public final void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * @param coins
	 *            the coins to set
	 */
	public final void setCoins(int coins) {
		this.coins = coins;
	}

	/**
	 * @return the diamonds
	 */
	public final int getDiamonds() {
		return diamonds;
	}

	/**
	 * @param diamonds
	 *            the diamonds to set
	 */
	public final void setDiamonds(int diamonds) {
		this.diamonds = diamonds;
	}

	/**
	 * @return the avatarUrl
	 */
	public final String getAvatarUrl() {
		return avatarUrl;
	}

}
