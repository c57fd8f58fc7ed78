/*
 * Holds login credentials inside a user object for Gson to serialize.
 */
package com.dorvevo.evernet.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("user")
    private Credentials user;

    /**
     * The username argument is stored and sent under the email key, so callers must pass the
     * account's email address here.
     */
    public LoginRequest( String username, String password) {
        this.user = new Credentials( username, password );
    }

    class Credentials {

        @SerializedName("email")
        String email;

        @SerializedName("password")
        String password;

        public Credentials(
                String email,
                String password ) {
            this.email = email;
            this.password = password;
        }

    }

}
