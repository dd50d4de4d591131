/*
 * Hashes strings with a named MessageDigest algorithm and renders the digest as lowercase hex,
 * with getStringMd5 fixing the algorithm to MD5.
 */
package com.belraria.reading.predict.encryption;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.security.MessageDigest;

@Keep
public class Md5Util {

	public static final String ALGORITHM_MD5 = "md5";

	/**
	 * Returns null when the algorithm is unavailable or digesting fails.
	 */
	public static String digestBytes(byte[] bytes, String algorithm) {
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			return toHexString(digest.digest(bytes));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getStringHash(String string, String algorithm) {
		String result = null;
		// Null or empty input skips hashing and returns null.
		if (!TextUtils.isEmpty(string)) {
			result = digestBytes(string.getBytes(), algorithm);
		}
		return result;
	}

	public static String getStringMd5(String string) {
		return getStringHash(string, ALGORITHM_MD5);
	}

	public static String toHexString(byte[] data) {
		StringBuilder oStringBuilder = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// The byte is signed, but masking each nibble keeps it in 0..15, so every byte gives
			// exactly two hex digits: -1 (0xFF) gives "ff", 10 gives "0a".
			int value = data[i];
			oStringBuilder.append(Integer.toHexString((value & 0xF0) >>> 4));
			oStringBuilder.append(Integer.toHexString(value & 0xF));
		}
		return oStringBuilder.toString();
	}

}
