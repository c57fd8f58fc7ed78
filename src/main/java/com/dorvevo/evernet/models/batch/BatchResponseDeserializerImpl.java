/*
 * Base class that turns compact batch rows into model objects, where each row is a JsonElement
 * array in a fixed column order. deserializeList checks every row against the subclass's field
 * enum and calls deserializeSingle once per row. getBatchFields supplies the column order and,
 * through its first constant, the model name used for registration. The static helpers map JSON
 * null to a sentinel value (-1, null or false), so rows with missing values still deserialize.
 */
package com.dorvevo.evernet.models.batch;

import android.support.annotation.NonNull;

import com.dorvevo.evernet.models.batch.deserializer.BatchResponseDeserializer;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BatchResponseDeserializerImpl<T, Fields extends BatchFields> implements BatchResponseDeserializer<T> {

    @Override @NonNull
    public List<T> deserializeList(@NonNull List<JsonElement[]> allCompactFieldValues) {
        List<T> deserialized;

        if (allCompactFieldValues.isEmpty()) {
            deserialized = Collections.emptyList();
        } else if (allCompactFieldValues.get(0) == null || allCompactFieldValues.get(0).length == 0) {
            deserialized = Collections.emptyList();
        } else {
            deserialized = new ArrayList<>();
            Fields[] batchFields = getBatchFields();

            for (int i = 0; i < allCompactFieldValues.size(); i++) {
                JsonElement[] compactFieldValues = allCompactFieldValues.get(i);
                // A row must have exactly one value per enum constant; for example, nine constants
                // and an eight-value row throw, and the message names the model.
                if (compactFieldValues.length != batchFields.length) {
                    throw new IllegalArgumentException(String.format("Expected compact field values to have the same length as the provided BatchFields array. Actual -> {CompactValues len = %d, BatchFields len = %d, Model = '%s'", compactFieldValues.length, batchFields.length, getModelName()));
                }
                deserialized.add(deserializeSingle(batchFields, compactFieldValues));
            }
        }
        return deserialized;
    }

    protected abstract Fields[] getBatchFields();

    protected abstract T deserializeSingle(Fields[] batchFields, JsonElement[] compactFieldValues);

    /**
     * This reads the first enum constant, so getBatchFields must not return an empty array.
     */
    public String getModelName() {
        Fields[] fields = getBatchFields();
        return fields[0].getModelName();
    }

    // Utils

    protected static long getLong(JsonElement l) {
        // A JSON null maps to -1.
        return l.isJsonNull() ? -1 : l.getAsLong();
    }

    protected static long getTimeInMs(JsonElement l) {
        // Converts epoch seconds to milliseconds, so 1500 becomes 1500000; a null stays -1 and is
        // not scaled.
        return l.isJsonNull() ? -1 : l.getAsLong() * 1000L;
    }

    protected static String getString(JsonElement jsonString) {
        return jsonString.isJsonNull() ? null : jsonString.getAsString();
    }

    protected static int getInt(JsonElement jsonInt) {
        return jsonInt.isJsonNull() ? -1 : jsonInt.getAsInt();
    }

    protected static float getFloat(JsonElement jsonFloat) {
        return jsonFloat.isJsonNull() ? -1 : jsonFloat.getAsFloat();
    }

    protected static boolean getBoolean(JsonElement jsonFloat) {
        // A JSON null maps to false.
        return jsonFloat.isJsonNull() ? false : jsonFloat.getAsBoolean();
    }

    protected static short getShort(JsonElement jsonShort) {
        // A JSON null gives -1, which callers that compare against 1 treat as false.
        return jsonShort.isJsonNull() ? -1 : jsonShort.getAsShort();
    }

}
