/*
 * Turns an import source's JSON into an ImportState: last_imported_at is taken out of a copy of
 * the object, the rest goes through a plain Gson, and the timestamp is parsed on its own and set
 * on the result.
 */
package com.dorvevo.evernet;

import com.dorvevo.model.ImportState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads an import source's state. last_imported_at is a UTC server date (or null before the
 * first import); it is read with {@link EverDateUtils#parseTimestamp(String)}.
 */
public class ImportStatusDeserializer implements JsonDeserializer<ImportState> {
    private static final Gson gson = new Gson();

    @Override
    public ImportState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The copy keeps the caller's tree unchanged when the field is removed below.
        JsonObject object = json.getAsJsonObject().deepCopy();
        JsonElement lastImported = object.remove("last_imported_at");
        ImportState state = gson.fromJson(object, ImportState.class);
        if (lastImported != null && !lastImported.isJsonNull()) {
            long time = EverDateUtils.parseTimestamp(lastImported.getAsString());
            // -1L is treated as unreadable, so a bad date fails the whole parse instead of
            // becoming a Date one millisecond before the epoch.
            if (time == -1L) {
                throw new JsonParseException("Unreadable last_imported_at: " + lastImported);
            }
            state.setLastImportedAt(new Date(time));
        }
        return state;
    }
}
