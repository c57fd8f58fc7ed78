/*
 * Immutable set of values that describes one image to load, read field by field by
 * CachedDataFetcher.loadData and getId.
 */
package com.dorvevo.everalbumapp.glide;

import com.dorvevo.model.Memorable;

public class ImageRequest {

    final Memorable photo;
    final String url;
    final boolean preferCache;
    final long timestamp;
    final String key;
    final boolean isVideo;
    final String ownerId;
    final int variant;

    public ImageRequest(Memorable photo,
        String url,
        String key,
        long timestamp,
        boolean isVideo,
        String ownerId,
        boolean preferCache,
        int variant) {
        this.photo = photo;
        this.url = url;
        this.preferCache = preferCache;
        // A given photo overrides the passed timestamp and key, so a request built from a photo
        // always carries the photo's id and quick hash.
        if (photo != null) {
            this.timestamp = photo.getMemorableId();
            this.key = photo.getOriginalAssetQuickHash();
        } else {
            this.timestamp = timestamp;
            this.key = key;
        }
        this.isVideo = isVideo;
        this.ownerId = ownerId;
        this.variant = variant;
    }
}
