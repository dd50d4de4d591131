/*
 * Declares native entry points implemented in the palmNet library, used by CryptUtils to assemble
 * the final payload.
 */
package com.belraria.reading.predict.encryption;

import androidx.annotation.Keep;

@Keep
public class JNIUtils {
	static {
		// Runs on first use of the class, so every native method depends on this load succeeding.
		System.loadLibrary("palmNet");
	}

	public static native long getTT(long tt);

	public static native String startEncript(Object context, int[] seeds, String rid, String method, String api, String[] extra, String[] params, String[] publicUrl, int[] responsePos, int networkCode);

	public static native byte[] decodeServerData(Object context, byte[] data, int length);

	public static native int init(Object dk);

	public static native String getFinalData(byte[] aesResult, String rsaResult, int length);

}
