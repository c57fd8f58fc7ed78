package com.dorvevo.everalbumapp.payment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outcome of a subscription purchase flow: either cancelled by the user, or a purchase parsed from
 * the billing service's purchase data of the given item type (its signature is checked by the
 * caller, not here).
 */
public class PaymentResult {

    private final boolean cancelled;
    private final String packageName;
    private final String productId;
    private final String purchaseToken;
    private final String purchaseDuration;
    private final long purchaseTime;

    private PaymentResult(boolean cancelled, JSONObject purchase) {
        this.cancelled = cancelled;
        this.packageName = purchase.optString("packageName", null);
        this.productId = purchase.optString("productId", null);
        this.purchaseToken = purchase.optString("purchaseToken", purchase.optString("token", null));
        // A purchase without a duration counts from its purchase time.
        this.purchaseDuration = purchase.optString("purchaseDuration", "0");
        this.purchaseTime = purchase.optLong("purchaseTime");
    }

    public static PaymentResult cancelled() {
        return new PaymentResult(true, new JSONObject());
    }

    public static PaymentResult fromPurchase(String itemType, String purchaseData, String signature) throws JSONException {
        return new PaymentResult(false, new JSONObject(purchaseData));
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isSuccessful() {
        return !cancelled;
    }

    /**
     * A result that brought no purchase.
     */
    public boolean isError() {
        return !isSuccessful();
    }

    public String getSku() {
        return productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getSubscriptionId() {
        return productId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseDuration() {
        return purchaseDuration;
    }
}
