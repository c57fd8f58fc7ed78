/*
 * Empty Subscriber event whose type alone signals an environment change.
 */
package com.dorvevo.everalbumapp.stores.events.uploadstate;

import com.dorvevo.flux.event.Subscriber;

public class EnvironmentChangeEvent implements Subscriber {
    public EnvironmentChangeEvent() {
    }
}
