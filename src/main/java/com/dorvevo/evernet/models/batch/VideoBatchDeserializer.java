/*
 * Turns one compact AccessableVideo row into a video-type Memorable, reading the columns by
 * position in AccessableVideoBatchFields order. The manager registers it under AccessableVideo.
 * After the build, the shared hide map can mark the memorable hidden.
 */
package com.dorvevo.evernet.models.batch;

import com.dorvevo.evermodels.Memorable;
import com.dorvevo.model.MemorableType;
import com.google.gson.JsonElement;

public class VideoBatchDeserializer extends MemorableBatchDeserializer<AccessableVideoBatchFields> {
    @Override
    public Memorable deserializeSingle(AccessableVideoBatchFields[] batchFields, JsonElement[] compactFieldValues) {
        Memorable.Builder builder = new Memorable.Builder();

        // The type is set before the loop because AccessableVideo rows carry no type column.
        builder.setMemorableType(MemorableType.VIDEO.toString());

        // deserializeList guarantees equal lengths, so batchFields[i] names column i.
        for (int i = 0, len = compactFieldValues.length; i < len; i++) {
            JsonElement fieldValue = compactFieldValues[i];
            switch (batchFields[i]) {
                case id:
                    builder.setMemorableId(getLong(fieldValue));
                    break;
                case captured_at:
                    // Epoch seconds become milliseconds, so 1500 becomes 1500000; a null stays -1.
                    builder.setCapturedAt(getTimeInMs(fieldValue));
                    break;
                case has_active_asset:
                    // Only exactly 1 is true; 0 and a null, read as -1, give false.
                    builder.setHasActiveAsset(getShort(fieldValue) == 1);
                    break;
                case has_original_asset:
                    builder.setHasOriginalAsset(getShort(fieldValue) == 1);
                    break;
                case original_asset_quickhash:
                    builder.setQuickHash(getString(fieldValue));
                    break;
                case has_edit:
                    // The raw short is kept, so a null becomes -1.
                    builder.setHasEdits(getShort(fieldValue));
                    break;
                case aspect_ratio:
                    builder.setAspectRatio(getFloat(fieldValue));
                    break;
                case user_id:
                    builder.setUserId(getLong(fieldValue));
                // user_id falls through to this case, which only breaks.
                default:
                    break;
            }
        }

        Memorable memorable = builder.build();

        // Only an id mapped to true in the hide map gets isHidden 1.
        if (shouldBeHidden(memorable.getMemorableId())) {
            memorable.setIsHidden((short) 1);
        }
        return memorable;
    }

    /**
     * The declaration order of the enum sets the column order of each row.
     */
    @Override
    protected AccessableVideoBatchFields[] getBatchFields() {
        return AccessableVideoBatchFields.values();
    }
}
