/*
 * Reports a failed import activation by pairing the source name with its EvernetError, so handlers
 * can tell which import source failed. Unlike the network result events, it implements Subscriber
 * directly.
 */
package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.flux.event.Subscriber;
import com.dorvevo.evernet.errors.EvernetError;

public class ActivateImportErrorEvent implements Subscriber {
    private final String sourceName;
    private final EvernetError evernetError;

    public ActivateImportErrorEvent(String sourceName, EvernetError evernetError) {
        this.sourceName = sourceName;
        this.evernetError = evernetError;
    }

    public String getSourceName() {
        return sourceName;
    }

    public EvernetError getEvernetError() {
        return evernetError;
    }
}
