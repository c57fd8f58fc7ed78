/*
 * The same columns as AccessibleItemField plus favorite, reported under the
 * AccessableItemWithFavorite model name.
 */
package com.dorvevo.evernet.media;

public enum  AccessibleItemWithFavoriteField implements BatchField {
    id, captured_at, has_active_asset, has_original_asset, original_asset_quickhash, has_edit, aspect_ratio,
    user_id, favorite;

    @Override
    public String getModelName() {
        return "AccessableItemWithFavorite";
    }
}
