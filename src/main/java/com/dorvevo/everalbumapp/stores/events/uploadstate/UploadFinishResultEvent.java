/*
 * An empty Event whose only information is its own type.
 */
package com.dorvevo.everalbumapp.stores.events.uploadstate;

import com.dorvevo.docbrown.store.Event;

public class UploadFinishResultEvent implements Event {
}
