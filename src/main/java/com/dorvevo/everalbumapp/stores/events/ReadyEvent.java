/*
 * Field-free Event whose class alone is the signal to subscribers.
 */
package com.dorvevo.everalbumapp.stores.events;

import com.dorvevo.flux.event.Event;

public class ReadyEvent implements Event {
}
