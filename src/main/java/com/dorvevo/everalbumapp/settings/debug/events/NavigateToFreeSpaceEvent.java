/*
 * Marker type with no fields or methods that only implements Subscriber.
 */
package com.dorvevo.everalbumapp.settings.debug.events;

import com.dorvevo.flux.event.Subscriber;

public class NavigateToFreeSpaceEvent implements Subscriber {
}
