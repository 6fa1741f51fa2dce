package com.telrelix.gamecenter.sdk.offline.model;

/**
 * The money tree's chance (out of 10000) of giving an award of a type.
 */
public final class MoneyTreePercent {
	/**
	 * This is the chance out of 10000, so 2500 gives this type a 25% chance.
	 */
	private int amount;
	private int type;

	/**
	 * @return the amount
	 */
	public final int getAmount() {
		return amount;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public final void setAmount(int amount) {
		this.amount = amount;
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

	
}
