/*
 * Holds the access token that Gson reads from the access_token JSON field.
 */
package com.dorvevo.c.auth;

import com.google.gson.annotations.SerializedName;

public class AuthToken {

    @SerializedName("access_token")
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
