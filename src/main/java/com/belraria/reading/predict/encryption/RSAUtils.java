/*
 * Encrypts data of any length with one RSA public key by running it through a single initialised
 * cipher one block at a time.
 */
package com.belraria.reading.predict.encryption;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * Encrypts data with an X.509-encoded RSA public key (RSA/ECB/PKCS1Padding), split into blocks
     * of the key size less the 11 padding bytes; the encrypted blocks are concatenated.
     */
    public static byte[] encryptByPublicKeyForSpilt(byte[] data, byte[] keyBytes) throws Exception {
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // For a 2048-bit key the modulus is 256 bytes, so each block holds 245 bytes; 600 bytes of
        // input become blocks of 245, 245 and 110, giving 768 bytes of output.
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            // doFinal resets the cipher, so the same instance encrypts every block; empty data
            // yields an empty array.
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
