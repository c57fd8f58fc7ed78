/*
 * Describes a Play Store subscription purchase by package name, subscription id and purchase
 * token, using snake_case JSON keys; the fields are public and can also be set through the
 * setters.
 */
package com.dorvevo.evernet.request;

import com.google.gson.annotations.SerializedName;

public final class PlayPurchase {

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("subscription_id")
    public String subscriptionId;


    @SerializedName("purchase_token")
    public String purchaseToken;

    public void setPackageName( String packageName ) {
        this.packageName = packageName;
    }

    public void setSubscriptionId( String subscriptionId ) {
        this.subscriptionId = subscriptionId;
    }
    public void setPurchaseToken( String purchaseToken ) {
        this.purchaseToken = purchaseToken;
    }

}
