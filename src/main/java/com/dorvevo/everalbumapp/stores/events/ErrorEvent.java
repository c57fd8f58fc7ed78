/*
 * Event with no fields, so its class alone carries the meaning.
 */
package com.dorvevo.everalbumapp.stores.events;

import com.dorvevo.flux.event.Event;

public class ErrorEvent implements Event {
}
