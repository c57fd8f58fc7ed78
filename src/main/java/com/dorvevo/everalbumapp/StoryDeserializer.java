/*
 * Parses a Story whose header.date may arrive in one of two formats. It first checks that
 * header.date exists, then tries the ISO 8601 format and after that the alternate one. It builds a
 * Gson whose UtcDateTypeAdapter uses the pattern that matched, so every Date field in the story is
 * read with that pattern. A missing date or an unrecognized format yields null instead of an
 * exception.
 */
package com.dorvevo.everalbumapp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorvevo.evermodels.Story;
import com.dorvevo.evernet.EverDateUtils;
import com.dorvevo.evernet.UtcDateTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import timber.log.Timber;

public class StoryDeserializer implements JsonDeserializer<Story> {

    @Override
    public Story deserialize(JsonElement json,
                             Type typeOfT,
                             JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        // A story without header.date deserializes to null instead of aborting the surrounding
        // parse.
        if (!isJsonValid(jsonObject)) {
            return null;
        }

        // date string format is inconsistent, so find the matching format here
        String dateAsString = jsonObject.getAsJsonObject("header").get("date").getAsString();
        String dateParseFormat = findDateFormat(dateAsString);

        if (dateParseFormat != null) {
            // A new Gson is built on each call because the date adapter depends on this story's
            // pattern, and StoryDeserializer is not registered on it, so fromJson does not
            // recurse.
            Gson gson = new GsonBuilder()
                    .setExclusionStrategies(new ModelUploadExclusionStrategy())
                    .registerTypeAdapter(Date.class, new UtcDateTypeAdapter(dateParseFormat))
                    .create();

            return gson.fromJson(json, Story.class);
        } else {
            Timber.d("Cannot parse date: " + dateAsString);
            return null;
        }
    }

    @Nullable
    private String findDateFormat(@NonNull String date) {
        String dateFormat = null;
        try {
            // try to parse our "normal" format
            EverDateUtils.ISO_8601_DATE_FORMAT.parse(date);
            // The pattern string is returned instead of the parser object, because
            // UtcDateTypeAdapter takes a pattern.
            dateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        } catch (ParseException e) {
            try {
                // try to parse alternate format
                EverDateUtils.NUX_STORY_DATE_FORMAT.parse(date);
                // The unquoted Z expects a numeric zone offset such as +0000 in place of the
                // literal Z of the first pattern.
                dateFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            } catch (ParseException e2) {
                // On failure dateFormat stays null, which deserialize logs and turns into a null
                // result.
                e2.printStackTrace();
            }
        }
        return dateFormat;
    }

    private boolean isJsonValid(@Nullable JsonObject jsonObject) {
        return jsonObject != null
                && jsonObject.getAsJsonObject("header") != null
                && jsonObject.getAsJsonObject("header").get("date") != null;
    }
}
