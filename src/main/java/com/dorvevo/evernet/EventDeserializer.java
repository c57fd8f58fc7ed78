/*
 * Turns an album JSON object into an Album in two passes. First a fresh Gson fills every field
 * marked with Expose and reads JSON booleans into short fields. Then the timestamp fields, the
 * cover photo id and the cover photo capture time are copied over by hand. Each date string
 * becomes epoch milliseconds through parseDate, and a ParseException is rethrown as a
 * JsonParseException so Gson callers see one failure type.
 */
package com.dorvevo.evernet;

import com.dorvevo.model.Album;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;

public class EventDeserializer implements JsonDeserializer<Album> {

    @Override
    public Album deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return deserializeEvent(jsonElement, type, jsonDeserializationContext);
    }

    public Album deserializeEvent(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        // A separate Gson without this adapter is used instead of the context, so turning the
        // element into an Album here does not call back into this class.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(short.class, new BooleanToShortDeserializer())
                .registerTypeAdapter(Short.class, new BooleanToShortDeserializer())
                .create();

        Album album = gson.fromJson(jsonElement, Album.class);


        //handle dates
        try {

            // created_at and updated_at are applied whenever the key exists, while started_at and
            // ended_at also skip an explicit JSON null.
            if (jsonElement.getAsJsonObject().get("created_at") != null) {
                album.setCreatedAt(parseDate(jsonElement.getAsJsonObject().get("created_at").getAsString()).longValue());
            }
            if (jsonElement.getAsJsonObject().get("started_at") != null && !jsonElement.getAsJsonObject().get("started_at").isJsonNull()) {
                album.setStartedAt(parseDate(jsonElement.getAsJsonObject().get("started_at").getAsString()).longValue());
            }
            if (jsonElement.getAsJsonObject().get("updated_at") != null) {
                album.setUpdatedAt(parseDate(jsonElement.getAsJsonObject().get("updated_at").getAsString()).longValue());
            }
            if (jsonElement.getAsJsonObject().get("ended_at") != null && !jsonElement.getAsJsonObject().get("ended_at").isJsonNull()) {
                album.setEndedAt(parseDate(jsonElement.getAsJsonObject().get("ended_at").getAsString()).longValue());
            }
            //cover_photo
            if (jsonElement.getAsJsonObject().get("cover_photo") != null && !jsonElement.getAsJsonObject().get("cover_photo").isJsonNull()) {
                // Only the nested object's id is stored here. captured_at is applied only if the
                // first pass already built a cover photo object on the Album.
                album.setCoverPhotoId(jsonElement.getAsJsonObject().get("cover_photo").getAsJsonObject().get("id").getAsLong());
                //photo
                if (album.getCoverPhoto() != null && jsonElement.getAsJsonObject().get("cover_photo").getAsJsonObject().get("captured_at") != null
                        && !jsonElement.getAsJsonObject().get("cover_photo").getAsJsonObject().get("captured_at").isJsonNull()) {
                    album.getCoverPhoto().setCapturedAt(parseDate(jsonElement.getAsJsonObject().get("cover_photo").getAsJsonObject().get("captured_at").getAsString()).longValue());
                }
            }
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }

        return album;
    }

    /**
     * Returns milliseconds since the epoch; the pattern and time zone come from
     * EverDateUtils.ISO_FORMAT_LOCAL.
     */
    public static Long parseDate(String date) throws ParseException {
        return EverDateUtils.ISO_FORMAT_LOCAL.parse(date).getTime();
    }

    /**
     * An inner class, so it can be created only from an EventDeserializer instance, as
     * deserializeEvent does.
     */
    public class BooleanToShortDeserializer implements JsonDeserializer<Short> {

        @Override
        public Short deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            return deserializeShort(json, type, context);
        }

        public Short deserializeShort(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // true becomes 1 and false becomes 0, letting JSON booleans fill short or Short
            // fields.
            return (short) ((jsonElement.getAsBoolean()) ? 1 : 0);
        }
    }

}
