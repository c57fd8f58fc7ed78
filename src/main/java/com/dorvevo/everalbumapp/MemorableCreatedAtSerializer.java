/*
 * Serializes a Memorable through reflection, skipping DontSend fields, then replaces captured_at
 * with an ISO 8601 string built from its millisecond timestamp.
 */
package com.dorvevo.everalbumapp;

import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evernet.EverDateUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Simple JsonSerializer to serialize a Memorable object with its captured_at
 * field written in ISO 8601 format.
 */
public class MemorableCreatedAtSerializer implements JsonSerializer<Memorable> {

    /**
     * This Gson has no adapter for Memorable registered, so toJsonTree uses plain reflection and
     * never calls back into serialize().
     */
    private static final Gson vanillaGson = new GsonBuilder()
            .setExclusionStrategies(new ModelUploadExclusionStrategy())
            .create();

    @Override
    public JsonElement serialize(Memorable src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement json = vanillaGson.toJsonTree(src);
        // getCapturedAt() is read as milliseconds since the epoch by Date(long).
        Date date = new Date(src.getCapturedAt());
        String formattedDate = EverDateUtils.ISO_8601_DATE_FORMAT.format(date);
        // addProperty overwrites any captured_at value the reflective pass already wrote.
        json.getAsJsonObject().addProperty("captured_at", formattedDate);

        return json;
    }
}
