/*
 * Columns of a generic memorable row, including its type; the model name comes from
 * MemorableType.ANY rather than from a fixed string.
 */
package com.dorvevo.evernet.media;

import com.dorvevo.model.MemorableType;

public enum ItemField implements BatchField {
    id, captured_at, has_active_asset, has_original_asset, original_asset_quickhash, has_edit, aspect_ratio,
    user_id, type;

    @Override
    public String getModelName() {
        return MemorableType.ANY.toString();
    }

}
