/*
 * Checks that Security.verifyPurchase returns false in three cases: the signature was made over
 * other purchase data, the key is not the signer's, or the key is the app's billing_license_key
 * resource. Both RSA key pairs are generated on each run, so the test depends on no fixed key
 * material.
 */
package com.dorvevo.everalbumapp.payment;

import static org.junit.Assert.assertFalse;

import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.dorvevo.everalbumapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * The purchase JSON under test; the signature below is made over different bytes, so even the
     * signer's own key must refuse it.
     */
    private static final String PURCHASE = "{\"productId\":\"dorvevo_premium_subscription_9.99\",\"purchaseToken\":\"t\"}";

    /** A signature made over other data, or by a key other than the given one, is refused. */
    @Test
    public void refusesPurchaseWhoseSignatureDoesNotMatch() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        // Both pairs come from one generator: signer makes the signature, and other is an
        // unrelated key.
        KeyPair signer = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();

        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initSign(signer.getPrivate());
        // Signing a different product JSON means the first assertion fails on a data mismatch
        // alone, with the correct key.
        sig.update("{\"productId\":\"something_else\"}".getBytes());
        // NO_WRAP keeps each Base64 string on one line with no line breaks.
        String signature = Base64.encodeToString(sig.sign(), Base64.NO_WRAP);
        String signerKey = Base64.encodeToString(signer.getPublic().getEncoded(), Base64.NO_WRAP);
        String otherKey = Base64.encodeToString(other.getPublic().getEncoded(), Base64.NO_WRAP);

        // Right key with the wrong data.
        assertFalse(Security.verifyPurchase(signerKey, PURCHASE, signature));
        // Wrong key.
        assertFalse(Security.verifyPurchase(otherKey, PURCHASE, signature));
        // The app's own license key string is no working key: nothing passes it.
        String appKey = RuntimeEnvironment.getApplication().getString(R.string.billing_license_key);
        assertFalse(Security.verifyPurchase(appKey, PURCHASE, signature));
    }
}
