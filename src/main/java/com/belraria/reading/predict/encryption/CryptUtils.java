/*
 * Builds a hybrid payload: the JSON body is AES-encrypted with a key and IV given as strings, a
 * separate info string is RSA-encrypted with a Base64 public key, and the native getFinalData
 * merges both results into the returned string. MD5 hashing is also exposed by delegating to
 * Md5Util.
 */
package com.belraria.reading.predict.encryption;

import android.util.Base64;

import androidx.annotation.Keep;

import app.util.StringUtil;

@Keep
public class CryptUtils {
	public static String encryptAesString(String json, String keyStr, String ivStr, String cryptInfo, String rsaPublicKey) {
		byte[] raw = keyStr.getBytes();
		byte[] iv = ivStr.getBytes();
		String inputMessage = "CryptUtils encryptAesString key = " + keyStr + " iv = " + ivStr + " json = " + json + " mykey.length = " + raw.length + " myiv.length = " + iv.length;
		byte[] aesResult = AesUtils.encrypt(json, raw, iv);
		String rsaResult = encryptRSAString(cryptInfo, rsaPublicKey);
		StringUtil.newBuilder("encryptAesString aes bytes len = ").append(aesResult.length).append(" base64 = ")
				.append(Base64.encodeToString(aesResult, Base64.DEFAULT)).toString();
		// The AES byte count is passed explicitly alongside the array for the native side to use.
		String finalData = JNIUtils.getFinalData(aesResult, rsaResult, aesResult.length);

		String resultMessage = "encryptAesString finalData = " + finalData + " rsaStr = " + rsaResult;
		return finalData;
	}

	public static String encryptRSAString(String cryptInfo, String rsaPublicKey) {
		String inputMessage = "RSAUtils encryptString json = " + cryptInfo + " publicKey = " + rsaPublicKey;
		byte[] encryptByte = null;
		try {
			// The public key arrives as Base64 text and is decoded to raw bytes before RSAUtils
			// uses it.
			encryptByte = RSAUtils.encryptByPublicKeyForSpilt(cryptInfo.getBytes(), Base64.decode(rsaPublicKey, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any RSA failure leaves encryptByte null, and the method then returns an empty string
		// rather than null.
		if (encryptByte == null) return "";
		String result = Base64.encodeToString(encryptByte, Base64.DEFAULT);
		// Strips the line breaks Base64.DEFAULT inserts so the result is one line.
		result = result.replace("\n", "");
		String resultMessage = "RSAUtils encryptString encryptBase64 = " + result;
		return result;
	}

	public static String getStringMd5(String s) {
		return Md5Util.getStringMd5(s);
	}

}
