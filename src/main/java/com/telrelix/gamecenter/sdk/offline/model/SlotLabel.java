package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Plain holder tying a slot and a page index to a label.
 */
public final class SlotLabel {
	private int slot;
	private int pageIndex;
	private String label;

	public final int getPageIndex() {
		return this.pageIndex;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @param pageIndex
	 *            the pageIndex to set
	 */
	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * @return the slot
	 */
	public final int getSlot() {
		return slot;
	}

	/**
	 * @param slot
	 *            the slot to set
	 */
	public final void setSlot(int slot) {
		this.slot = slot;
	}

	/**
	 * @return the label
	 */
	public final String getLabel() {
		return label;
	}
}
