/*
 * Builds the JSON payload for connecting a social network account. The access token is always
 * included; an import flag, a referral token and a list of folders are added only when present.
 */
package com.dorvevo.evernet.request;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

public class SocialConnectRequest {
    /**
     * Reused across toJson calls, so properties added once stay in place, and a later call
     * overwrites keys of the same name instead of starting fresh.
     */
    private JsonObject payload = new JsonObject();

    private String accessToken;
    private boolean importContacts;
    private List<String> folders;
    private String referredToken;

    public SocialConnectRequest setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public JsonObject toJson() {
        // A null or empty token throws NullPointerException before anything is added.
        if (TextUtils.isEmpty(accessToken)) {
            throw new NullPointerException("Social network's access token must not be empty.");
        }
        payload.addProperty("access_token", accessToken);
        if (importContacts) {
            payload.addProperty("import", "1");
        }

        if (!TextUtils.isEmpty(referredToken)) {
            payload.addProperty("referred_token", referredToken);
        }

        if (folders != null && !folders.isEmpty()) {
            JsonArray foldersArray = new JsonArray();
            for (int i = 0; i < folders.size(); i++) {
                foldersArray.add(new JsonPrimitive(folders.get(i)));
            }
            payload.add("folders", foldersArray);
        }

        return payload;
    }
}
