/*
 * Lists the columns of the Hide model: its id and the type and id of the hidden item.
 */
package com.dorvevo.evernet.models.batch;

public enum HideBatchFields implements BatchFields {
    id, hideable_type, hideable_id;

    @Override
    public final String getModelName() {
        return "Hide";
    }
}
