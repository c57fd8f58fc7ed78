/*
 * Lists the columns of the AlbumMemorable model, pairing an album id with a memorable id.
 */
package com.dorvevo.evernet.models.batch;

public enum AlbumMemorableBatchFields implements BatchFields {
    album_id, memorable_id;

    @Override
    public final String getModelName() {
        return "AlbumMemorable";
    }
}
