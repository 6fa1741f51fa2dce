package com.telrelix.gamecenter.sdk.offline.model;

/**
 * Holds the app key, secret and channel as plain strings.
 */
public final class SdkConfig {
	private String appKey;
	/**
	 * The getter returns the secret as it is stored.
	 */
	private String appSecret;
	private String channel;

	/**
	 * @return the appKey
	 */
	public final String getAppKey() {
		return appKey;
	}

	/**
	 * @param appKey
	 *            the appKey to set
	 */
	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * @return the appSecret
	 */
	public final String getAppSecret() {
		return appSecret;
	}

	/**
	 * @return the channel
	 */
	public final String getChannel() {
		return channel;
	}

	/**
	 * @param channel
	 *            the channel to set
	 */
	public final void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @param appSecret
	 *            the appSecret to set
	 */
	public final void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

}
