/*
 * Payload-free Subscriber event whose class alone marks an upload finishing.
 */
package com.dorvevo.everalbumapp.stores.events.uploadstate;

import com.dorvevo.flux.event.Subscriber;

public class UploadFinishEvent implements Subscriber {
    public UploadFinishEvent() {
    }
}
