package com.telrelix.gamecenter.sdk.offline.model;

/**
 * One award of the money tree: its id, type, name and amount; the amount is kept as the string
 * given (one amount or a comma list of amounts).
 */
public final class MoneyTreeItem {
	
	private int id;
	private int type;
	/**
	 * The name is null until set.
	 */
	private String name;
	/**
	 * Kept as text so one value ("5") or a list ("5,10,20") both fit; split on commas before using
	 * the numbers.
	 */
	private String amount;
	
	
	

	public final String getAmount() {
		return amount;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final String getName() {
		return name;
	}

}
