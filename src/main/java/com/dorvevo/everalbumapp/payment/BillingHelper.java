package com.dorvevo.everalbumapp.payment;

/**
 * Abstracts the implementation of the billing subsystem for purchasing
 * in-app subscriptions
 */
public interface BillingHelper {
    /**
     * Purchases an automatically renewing subscription to the given sku and completes
     * upon successful purchase and client-side validation of the given payment data.
     *
     * If a purchase for the sku is already pending, the returned observable is empty.
     *
     * @param sku Sku to buy an auto-renewing subscription for
     * @param extraData Extra non-sensitive data related to the purchase to associate with the sku
     * @return Observable that emits the payment result once upon successful verification of the
     * purchase data or upon cancellation, or errors if the purchase fails.
     */
    UpgradeObservable buySubscription(String sku, String extraData);
}
