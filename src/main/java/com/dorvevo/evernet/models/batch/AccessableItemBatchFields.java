/*
 * Lists the columns of the AccessableItem model. PhotoBatchDeserializer reads each compact row by
 * this declaration order, so reordering the constants changes which value fills which field.
 */
package com.dorvevo.evernet.models.batch;

public enum AccessableItemBatchFields implements BatchFields {
    id, captured_at, has_active_asset, has_original_asset, original_asset_quickhash, has_edit,
    aspect_ratio, user_id;

    @Override
    public final String getModelName() {
        return "AccessableItem";
    }
}
