/*
 * Gson target for a response whose user object becomes a CurrentUser.
 */
package com.dorvevo.c.profile;

import com.dorvevo.model.CurrentUser;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("user")
    public CurrentUser user;

}
