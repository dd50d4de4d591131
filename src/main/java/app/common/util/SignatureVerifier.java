/*
 * Rejects empty input first, then rebuilds the RSA public key from its Base64 X.509 bytes and
 * checks the signature over the UTF-8 bytes of the purchase JSON. Every failure, thrown exceptions
 * included, is logged and returns false, so callers see true only for a signature that verified.
 */
package app.common.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Play Store purchase: the purchase JSON must carry an SHA1withRSA signature made with the
 * private half of the app's Base64 (X.509) public key. Anything else, a key that does not decode
 * included, fails the check.
 */
public class SignatureVerifier {
    public static final String TAG = "SignatureVerifier";

    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Null and empty strings both fail here, before any decoding is tried.
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signed bytes must match exactly, so the JSON string has to be passed on
            // unchanged, just as it was received.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
                return true;
            }
            Log.e(TAG, "Signature verification failed.");
        } catch (Exception e) {
            Log.e(TAG, "Purchase verification failed: " + e);
        }
        return false;
    }
}
