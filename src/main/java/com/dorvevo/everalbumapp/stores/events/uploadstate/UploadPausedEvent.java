/*
 * Marker event with no fields; its type alone carries the meaning.
 */
package com.dorvevo.everalbumapp.stores.events.uploadstate;

import com.dorvevo.flux.event.Event;

public class UploadPausedEvent implements Event {
}
