/*
 * Lists the columns for album cover memorables, including a type column. The model name comes from
 * MemorableType.ANY, which is also the key the manager registers the album cover deserializer
 * under.
 */
package com.dorvevo.evernet.models.batch;

import com.dorvevo.model.MemorableType;

public enum AlbumCoverPhotoMemorableFields implements BatchFields {
    id, captured_at, has_active_asset, has_original_asset, original_asset_quickhash, has_edit,
    aspect_ratio, user_id, type;

    @Override
    public String getModelName() {
        return MemorableType.ANY.toString();
    }
}
