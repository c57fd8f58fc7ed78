/*
 * Parses compact item rows into Memorable objects through a builder, matching values to ItemField
 * constants by position. It marks the result hidden when the hidden-id map says so. It registers
 * under ItemField's model name.
 */
package com.dorvevo.evernet.media;

import com.dorvevo.c.memorables.Memorable;
import com.google.gson.JsonElement;

public class ItemDeserializer extends HiddenFilterDeserializer<ItemField> {

    @Override
    public Memorable parseRow(ItemField[] fields, JsonElement[] compactValues) {
         return parseItemRow(fields, compactValues);
    }

    @Override
    protected ItemField[] getFields() {
        return getItemFields();
    }

    public Memorable parseItemRow(ItemField[] fields, JsonElement[] compactValues) {
        Memorable.MemorableBuilder builder = new Memorable.MemorableBuilder();

        int m = compactValues.length;
        // Loops over the values and indexes fields with the same position, so fields must be at
        // least as long as the row; deserialize enforces equal lengths.
        for (int c = 0; c < m; c++) {
            JsonElement value = compactValues[c];
            switch (fields[c]) {
                case id:
                    builder.withMemorableId(asLong(value));
                    break;
                case captured_at:
                    builder.withCapturedAt(asLocalMillis(value));
                    break;
                case has_active_asset:
                    // A JSON null gives -1, so only an exact 1 counts as true, and both null and 0
                    // give false.
                    builder.withActiveAsset(asShort(value) == 1);
                    break;
                case has_original_asset:
                    builder.withOriginalAsset(asShort(value) == 1);
                    break;
                case original_asset_quickhash:
                    builder.withQuickHash(asString(value));
                    break;
                case has_edit:
                    // has_edit keeps the raw short, so a null arrives as -1.
                    builder.withEdit(asShort(value));
                    break;
                case aspect_ratio:
                    builder.withAspectRatio(asFloat(value));
                    break;
                case user_id:
                    builder.withUserId(asLong(value));
                    break;
                case type:
                    builder.withType(asString(value));
                    break;
                default:
                    break;
            }
        }

        Memorable memorable = builder.build();

        // Runs after build so that it can check the parsed id; items that are not hidden keep
        // whatever hidden value the builder gives.
        if(isHidden(memorable.getMemorableId())) {
            memorable.setHidden((short)1);
        }

        return memorable;

    }

    protected ItemField[] getItemFields() {
        // Returns ItemField's declaration order, so row columns must arrive as id, captured_at and
        // so on through type.
        return ItemField.values();
    }

}
