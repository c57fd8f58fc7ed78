/*
 * The same column list as AccessibleItemField, reported under the AccessableVideo model name.
 */
package com.dorvevo.evernet.media;

public enum  AccessibleVideoField implements BatchField {
    id, captured_at, has_active_asset, has_original_asset, original_asset_quickhash, has_edit, aspect_ratio,
    user_id;

    @Override
    public final String getModelName() {
        return "AccessableVideo";
    }

}
