package com.dorvevo.c.profile;

import com.dorvevo.model.User2;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps the JSON "user" object; user stays null if the key is absent.
 */
public class ProfileResponse {

    @SerializedName("user")
    public User2 user;

}
