package com.telrelix.gamecenter.sdk.offline.config;

/**
 * SDK settings. System avatar i is AVATAR_PREFIX + i + ".png" in assets/resources/avatar.
 */
public final class SdkConfig {
	public static final String AVATAR_PREFIX = "avatar_";
}
