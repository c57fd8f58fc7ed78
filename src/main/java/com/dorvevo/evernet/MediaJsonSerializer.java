/*
 * Converts a Memorable to JSON for Gson. It first serializes the @Expose fields with a separate
 * Gson. It then rewrites captured_at as a local ISO date string, adds a video's duration in
 * seconds, and drops latitude or longitude when that value is exactly zero.
 */
package com.dorvevo.evernet;

import com.dorvevo.model.Memorable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class MediaJsonSerializer implements JsonSerializer {

    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Override
    public JsonElement serialize(Object asset, Type type, JsonSerializationContext context) {
        return serializeItem((Memorable)asset, type, context);
    }

    public JsonElement serializeItem(Memorable asset, Type type, JsonSerializationContext context) {
        JsonElement element = gson.toJsonTree(asset);

        // getCapturedAt is read as epoch milliseconds; addProperty replaces any captured_at that
        // the exposed fields produced.
        Date capturedAt = new Date(asset.getCapturedAt());
        String isoDateString = EverDateUtils.ISO_FORMAT_LOCAL.format(capturedAt);
        element.getAsJsonObject().addProperty("captured_at", isoDateString);
        // For example, a duration of 90000 is written as 90.
        if (asset.isVideo()) {
            // duration is sent in seconds
            element.getAsJsonObject().addProperty("duration", asset.getVideoDuration() / 1000);
        }
        // Each coordinate is checked on its own, so a zero latitude with a non-zero longitude
        // keeps only the longitude.
        if(asset.getLatitude() == 0) {
            element.getAsJsonObject().remove("latitude");
        }

        if(asset.getLongitude() == 0) {
            element.getAsJsonObject().remove("longitude");
        }

        return element;
    }


}
