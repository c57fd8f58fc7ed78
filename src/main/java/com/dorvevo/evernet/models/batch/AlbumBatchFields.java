/*
 * Lists the columns of the Album model; requests turn each constant into its name with toString.
 */
package com.dorvevo.evernet.models.batch;

public enum AlbumBatchFields implements BatchFields {
    id, name, type, status, cover_photo_id, created_at, started_at, ended_at, memorables_count, user_id;

    @Override
    public final String getModelName() {
        return "Album";
    }
}
