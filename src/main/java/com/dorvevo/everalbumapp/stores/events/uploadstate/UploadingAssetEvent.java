/*
 * Payload-free Subscriber event whose type signals that an asset is uploading.
 */
package com.dorvevo.everalbumapp.stores.events.uploadstate;

import com.dorvevo.flux.event.Subscriber;

public class UploadingAssetEvent implements Subscriber {
    public UploadingAssetEvent() {
    }
}
