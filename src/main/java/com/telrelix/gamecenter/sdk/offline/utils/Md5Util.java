package com.telrelix.gamecenter.sdk.offline.utils;

import java.security.MessageDigest;

public final class Md5Util {

	/** 字符串（UTF-8）的 MD5，小写十六进制 */
	public static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Each byte gives exactly two digits, so the result is always 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
