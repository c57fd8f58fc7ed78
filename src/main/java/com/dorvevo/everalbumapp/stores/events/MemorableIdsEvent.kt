/*
 * A flux Event that carries an array of memorable ids.
 */
package com.dorvevo.everalbumapp.stores.events

import com.dorvevo.flux.event.Event

class MemorableIdsEvent(val ids: LongArray) : Event
