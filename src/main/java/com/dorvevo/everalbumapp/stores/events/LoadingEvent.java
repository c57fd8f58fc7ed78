/*
 * Event with no fields; subscribers act on its type alone.
 */
package com.dorvevo.everalbumapp.stores.events;

import com.dorvevo.flux.event.Event;

public class LoadingEvent implements Event {
}
