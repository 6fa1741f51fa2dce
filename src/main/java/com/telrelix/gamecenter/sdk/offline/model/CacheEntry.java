/*
 * Plain holder pairing a cached string value with a long expiry time.
 */
package com.telrelix.gamecenter.sdk.offline.model;

public final class CacheEntry {
	public String value;
	public long expireTime;
}
