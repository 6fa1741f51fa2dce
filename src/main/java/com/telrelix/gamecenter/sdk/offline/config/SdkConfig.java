package com.telrelix.gamecenter.sdk.offline.config;

import com.telrelix.gamecenter.sdk.offline.utils.UrlUtils;

public final class SdkConfig {
	/** 系统头像地址的前缀，后接头像编号和 ".png" */
	public static final String AVATAR_PREFIX = UrlUtils.toServer("/avatar/");
}
