/*
 * Turns one compact row of album cover columns into a Memorable, reading the nine
 * AlbumCoverPhotoMemorableFields columns by position. Unlike the photo and video deserializers, it
 * sets no fixed type, because the row's own type column supplies it. After the build, the hide map
 * set through MemorableBatchDeserializer may mark the result hidden.
 */
package com.dorvevo.evernet.models.batch;

import com.dorvevo.evermodels.Memorable;
import com.google.gson.JsonElement;

public class AlbumCoverMemorableBatchDeserializer extends MemorableBatchDeserializer<AlbumCoverPhotoMemorableFields> {
    @Override
    public Memorable deserializeSingle(AlbumCoverPhotoMemorableFields[] batchFields, JsonElement[] compactFieldValues) {
        Memorable.Builder builder = new Memorable.Builder();

        // deserializeList has already checked that the row has one value per enum constant, so
        // index i is valid in both arrays.
        for (int i = 0, len = compactFieldValues.length; i < len; i++) {
            JsonElement fieldValue = compactFieldValues[i];
            switch (batchFields[i]) {
                case id:
                    builder.setMemorableId(getLong(fieldValue));
                    break;
                case captured_at:
                    // captured_at arrives in epoch seconds and is scaled to milliseconds, so 1500
                    // becomes 1500000; a JSON null stays -1.
                    builder.setCapturedAt(getTimeInMs(fieldValue));
                    break;
                case has_active_asset:
                    // Only a value of exactly 1 counts as true; 0 and a JSON null, which reads as
                    // -1, both give false.
                    builder.setHasActiveAsset(getShort(fieldValue) == 1);
                    break;
                case has_original_asset:
                    builder.setHasOriginalAsset(getShort(fieldValue) == 1);
                    break;
                case original_asset_quickhash:
                    builder.setQuickHash(getString(fieldValue));
                    break;
                case has_edit:
                    // has_edit is passed on as the raw short, so a null becomes -1 rather than a
                    // boolean.
                    builder.setHasEdits(getShort(fieldValue));
                    break;
                case aspect_ratio:
                    builder.setAspectRatio(getFloat(fieldValue));
                    break;
                case user_id:
                    builder.setUserId(getLong(fieldValue));
                    break;
                case type:
                    builder.setMemorableType(getString(fieldValue));
                    break;
            }
        }

        Memorable albumCoverMemorable = builder.build();

        // Hiding is applied after the build: an id mapped to true gets isHidden 1, and ids that
        // are absent or mapped to false keep the built value.
        if (shouldBeHidden(albumCoverMemorable.getMemorableId())) {
            albumCoverMemorable.setIsHidden((short) 1);
        }
        return albumCoverMemorable;
    }

    /**
     * The declaration order of the enum is the column order in which rows are read.
     */
    @Override
    protected AlbumCoverPhotoMemorableFields[] getBatchFields() {
        return AlbumCoverPhotoMemorableFields.values();
    }
}
