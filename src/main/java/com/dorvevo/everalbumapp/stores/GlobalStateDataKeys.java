/*
 * String keys naming global state data: NUX, premium, and the two upload-condition flags.
 */
package com.dorvevo.everalbumapp.stores;

public interface GlobalStateDataKeys {
    String NUX = "nux_data_key";
    String PREMIUM = "premium_data_key";
    String WIFI_ONLY_UPLOAD = "wifi_only_upload";
    String CHARGING_ONLY_UPLOAD = "charging_only_upload";
}
