/*
 * Action type strings for app-wide state changes: signing in and out, triggering sync, clearing
 * NUX, and the Wi-Fi-only and charging-only upload settings.
 */
package com.dorvevo.everalbumapp.stores;

public interface GlobalStateActions {
    String ACTION_SIGN_IN = "a_sign_in";
    String ACTION_LOG_OUT = "a_log_out";
    String ACTION_TRIGGER_SYNC = "a_trigger_sync";
    String ACTION_CLEAR_NUX = "a_update_nux";
    String ACTION_UPDATE_WIFI_ONLY_UPLOAD = "a_update_wifi_only";
    String ACTION_UPDATE_CHARGING_ONLY_UPLOAD = "a_update_charging_only";
}
