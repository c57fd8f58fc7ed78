/*
 * Lists the columns requested or returned for the AccessableFlipbook model in batch calls.
 */
package com.dorvevo.evernet.models.batch;

enum AccessableFlipbookBatchFields implements BatchFields {
    id, captured_at, aspect_ratio, user_id;

    @Override
    public final String getModelName() {
        return "AccessableFlipbook";
    }
}
