/*
 * Store event that publishes a single Wi-Fi-only flag. The field is final, so each new value needs
 * a new event.
 */
package com.dorvevo.everalbumapp.stores.events.network;

import com.dorvevo.docbrown.store.Event;

public class NetworkWifiOnlyEvent implements Event {
    private final boolean wifiOnly;

    public NetworkWifiOnlyEvent(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }
}
