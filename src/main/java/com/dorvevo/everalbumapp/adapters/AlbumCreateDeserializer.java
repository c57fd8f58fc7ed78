/*
 * Turns an album JSON object into an Album. A separate Gson, configured only with
 * ModelUploadExclusionStrategy, maps the plain fields. The four timestamp fields are then parsed
 * from their server date strings into long values, and the cover photo's nested id is copied onto
 * the album.
 */
package com.dorvevo.everalbumapp.adapters;

import com.dorvevo.everalbumapp.ModelUploadExclusionStrategy;
import com.dorvevo.evermodels.Album;
import com.dorvevo.evernet.EverDateUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;

public class AlbumCreateDeserializer implements JsonDeserializer<Album> {

	@Override
	public Album deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

		// A fresh Gson without this deserializer registered, so mapping the plain fields does not
		// call back into deserialize; it is rebuilt on every call.
		Gson gson = new GsonBuilder().setExclusionStrategies(new ModelUploadExclusionStrategy()).create();

		Album album = gson.fromJson(json, Album.class);

		// Setting date fields. Each date is parsed on its own, so a bad one leaves only its own
		// field unset.
		try {
			// Set CreatedAt
			if (json.getAsJsonObject().get("created_at") != null) {
				album.setCreatedAt(serverDateToLong(json.getAsJsonObject().get("created_at").getAsString()));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			// Set StartedAt
			if (json.getAsJsonObject().get("started_at") != null && !json.getAsJsonObject().get("started_at").isJsonNull()) {
				album.setStartedAt(serverDateToLong(json.getAsJsonObject().get("started_at").getAsString()));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			// Set UpdatedAt
			if (json.getAsJsonObject().get("updated_at") != null) {
				album.setUpdatedAt(serverDateToLong(json.getAsJsonObject().get("updated_at").getAsString()));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			// Set EndedAt
			if (json.getAsJsonObject().get("ended_at") != null && !json.getAsJsonObject().get("ended_at").isJsonNull()) {
				album.setEndedAt(serverDateToLong(json.getAsJsonObject().get("ended_at").getAsString()));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Only the nested object's id is read; an absent or null cover_photo leaves the cover id
		// unset by this step.
		if (json.getAsJsonObject().get("cover_photo") != null && !json.getAsJsonObject().get("cover_photo").isJsonNull()) {
			album.setCoverPhotoId(json.getAsJsonObject().get("cover_photo").getAsJsonObject().get("id").getAsLong());
		}

		return album;
	}

	/**
	 * Parses with the shared ISO 8601 format and returns the parsed Date's getTime, in
	 * milliseconds since the epoch; a string the format rejects throws ParseException.
	 */
	public static Long serverDateToLong(String date) throws ParseException {
		return EverDateUtils.ISO_8601_DATE_FORMAT.parse(date).getTime();
	}

}
