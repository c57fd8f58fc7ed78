package com.dorvevo.everalbumapp.stores.events.uploadstate;

import com.dorvevo.bus.event.BusEvent;

/**
 * A marker event with no payload; its type alone carries the meaning.
 */
public class UploadPausedEvent implements BusEvent {
}
