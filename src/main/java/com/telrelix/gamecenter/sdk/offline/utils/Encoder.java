/*
 * Encrypts with DesEncryptor under a fixed seed, logs the result, and returns Base64 text or null
 * on failure.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

public final class Encoder {
	public static String encrypt(final String encode) {
		DesEncryptor encryptor = new DesEncryptor("DES_KEY_PLACEHOLDER");
		try {
			DebugLog.logError("score", encode + "==" + encryptor.encrypt(encode));
			return encryptor.encrypt(encode);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
