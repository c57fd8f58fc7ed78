package com.dorvevo.evernet;

import com.dorvevo.model.CurrentUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a CurrentUser from the API, honouring its Expose annotations: the fields the server never sends
 * (localToken, enabled) keep their defaults.
 */
public class UserDeserializer implements JsonDeserializer<CurrentUser> {
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    @Override
    public CurrentUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return gson.fromJson(json, CurrentUser.class);
    }
}
