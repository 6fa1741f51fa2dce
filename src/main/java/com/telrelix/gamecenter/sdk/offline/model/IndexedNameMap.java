package com.telrelix.gamecenter.sdk.offline.model;

import java.util.HashMap;

/**
 * Pairs an index with a map from integer keys to names.
 */
public final class IndexedNameMap {
	private int index;
	private HashMap<Integer, String> nameMap;

	/**
	 * @return the index
	 */
	public final int getIndex() {
		return index;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @param nameMap
	 *            the nameMap to set
	 */
	public final void setNameMap(HashMap<Integer, String> nameMap) {
		// The map is stored as given, so later changes by the caller show through getNameMap.
		this.nameMap = nameMap;
	}

	/**
	 * @return the nameMap
	 */
	public final HashMap<Integer, String> getNameMap() {
		return nameMap;
	}
	
	
}
