/*
 * verifyPurchase rejects empty input, builds the key through generatePublicKey, then passes it to
 * verify, which checks the decoded signature against the data's bytes. Each failure is logged and
 * turned into false rather than thrown, so callers only ever see a boolean.
 */
package com.dorvevo.everalbumapp.payment;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed by the billing service: an RSA signature (SHA1withRSA)
 * over the purchase data, checked with the app's base64-encoded public license key.
 */
class Security {
    private static final String TAG = "IABUtil/Security";

    /**
     * False when any argument is empty, the key cannot be read or the signature does not match.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // TextUtils.isEmpty treats null and "" alike, so a missing argument never reaches the
        // decoding steps.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
                || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            return verify(generatePublicKey(base64PublicKey), signedData, signature);
        } catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeySpecException e) {
            Log.e(TAG, "Invalid key specification.", e);
            return false;
        }
    }

    static PublicKey generatePublicKey(String encodedPublicKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The decoded bytes must form an X.509 public key structure, otherwise generatePublic
        // throws InvalidKeySpecException.
        byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
    }

    static boolean verify(PublicKey publicKey, String signedData, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());
            // A mismatch returns false without an exception; a signature that is not valid base64
            // throws IllegalArgumentException, which is caught below.
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                Log.e(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (IllegalArgumentException | NoSuchAlgorithmException | InvalidKeyException
                | SignatureException e) {
            Log.e(TAG, "Signature verification failed.", e);
            return false;
        }
    }
}
