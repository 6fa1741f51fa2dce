/*
 * DES-encrypts a string with a key taken from the seed's bytes and returns the ciphertext as
 * Base64 text.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesEncryptor {
	private byte[] key;

	public DesEncryptor(String seed) {
		key = seed.getBytes();
	}

	public final String encrypt(String text) throws Exception {
		byte[] _text = text.getBytes();
		SecureRandom random = new SecureRandom();

		// DESKeySpec uses the first 8 key bytes and throws if the seed has fewer than 8.
		final DESKeySpec ds = new DESKeySpec(key);
		final SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(ds);

		// The bare "DES" name leaves the mode and padding to the provider's defaults.
		final Cipher cipher = Cipher.getInstance("DES");

		cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);

		byte[] data = cipher.doFinal(_text);

		if (null == data)
			return null;

		// Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
		return new String(Base64.encode(data, Base64.DEFAULT));
	}
}
