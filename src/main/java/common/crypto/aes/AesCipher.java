/*
 * encrypt and decrypt both go through run, which builds a new Cipher for every call, so no cipher
 * state carries over from one call to the next.
 */
package common.crypto.aes;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the given key and IV.
 */
public class AesCipher {

    public static byte[] encrypt(SecretKeySpec key, byte[] iv, byte[] data) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, key, iv, data);
    }

    public static byte[] decrypt(SecretKeySpec key, byte[] iv, byte[] data) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, key, iv, data);
    }

    private static byte[] run(int mode, SecretKeySpec key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be 16 bytes, the AES block size, or init throws; decryption needs the same
        // key and IV that were used to encrypt.
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
