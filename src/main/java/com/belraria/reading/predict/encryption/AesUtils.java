/*
 * Wraps AES encryption and decryption of byte arrays around AesCipher, turning raw key bytes into
 * a SecretKeySpec and passing the IV through unchanged. encryptString is the string-level entry
 * point: it takes the key and IV as strings, encrypts the JSON through encrypt, and returns a
 * single-line Base64 string.
 */
package com.belraria.reading.predict.encryption;

import android.util.Base64;

import androidx.annotation.Keep;

import javax.crypto.spec.SecretKeySpec;

import app.util.StringUtil;
import common.crypto.aes.AesCipher;

@Keep
public class AesUtils {

    /**
     * Returns the plaintext bytes, or null when AesCipher throws for any reason, so callers must
     * check for null.
     */
    public static byte[] decrypt(byte[] encrypted, byte[] raw, byte[] iv) {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        StringUtil.newBuilder("iv = ").append(Base64.encodeToString(iv, Base64.DEFAULT)).toString();
        String keyMessage = "key = " + Base64.encodeToString(raw, Base64.DEFAULT);

        try {
            return AesCipher.decrypt(skeySpec, iv, encrypted);
        } catch (Exception e) {
            StringUtil.newBuilder("Exception e = ").append(e.getLocalizedMessage()).toString();
            return null;
        }
    }

    /**
     * The JSON is converted with the platform default charset before encryption, and any exception
     * from AesCipher yields null instead of propagating.
     */
    public static byte[] encrypt(String json, byte[] raw, byte[] myiv) {
        String jsonMessage = "AesUtils encrypt json = " + json;

        SecretKeySpec key = new SecretKeySpec(raw, "AES");
        try {

            return AesCipher.encrypt(key, myiv, json.getBytes());
        } catch (Exception e) {
            StringUtil.newBuilder("Exception e = ").append(e.getLocalizedMessage()).toString();
            return null;
        }


    }

    public static String encryptString(String json, String keystr, String ivstr) {
        // Key and IV bytes come straight from the strings, so their byte lengths are whatever the
        // strings encode to.
        byte[] raw = keystr.getBytes();
        byte[] iv = ivstr.getBytes();
        String inputMessage = "AesUtils encryptString key = " + keystr + " iv = " + ivstr + " json = " + json + " mykey.length = " + raw.length + " myiv.length = " + iv.length;
        String result = Base64.encodeToString(encrypt(json, raw, iv), Base64.DEFAULT);
        // Base64.DEFAULT breaks output into lines, and removing every newline leaves one
        // continuous Base64 string.
        result = result.replace("\n", "");
        String resultMessage = "AesUtils encryptBase64 = " + result;
        return result;

    }

}
