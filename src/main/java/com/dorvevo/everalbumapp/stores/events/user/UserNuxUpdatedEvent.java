/*
 * An empty Event whose only information is its own type.
 */
package com.dorvevo.everalbumapp.stores.events.user;

import com.dorvevo.docbrown.store.Event;

public class UserNuxUpdatedEvent implements Event {
}
