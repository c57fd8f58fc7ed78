/*
 * Holds a new user's first name, last name, email and password under a user key. Gson can
 * serialize it through the annotations, and toJsonObject builds the same nested shape by hand as a
 * JsonObject.
 */
package com.dorvevo.evernet.request;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {
    @SerializedName("user")
    private RegistrationUser user;

    public RegistrationRequest( String firstName, String lastName, String email, String password ) {
        this.user = new RegistrationUser( firstName, lastName, email, password );
    }

    /**
     * Produces a user object holding first_name, last_name, email and password, with the same keys
     * as the SerializedName annotations; addProperty stores a null value as JsonNull rather than
     * dropping the key.
     */
    public JsonObject toJsonObject() {
        JsonObject userJsonObject = new JsonObject();
        userJsonObject.addProperty( "first_name", user.firstName );
        userJsonObject.addProperty( "last_name", user.lastName );
        userJsonObject.addProperty( "email", user.email );
        userJsonObject.addProperty( "password", user.password );
        JsonObject jsonObject = new JsonObject();
        jsonObject.add( "user", userJsonObject );
        return jsonObject;
    }

    class RegistrationUser {

        @SerializedName("first_name")
        String firstName;

        @SerializedName("last_name")
        String lastName;

        @SerializedName("email")
        String email;

        @SerializedName("password")
        String password;

        public RegistrationUser( String firstName, String lastName, String email, String password ) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.password = password;
        }
    }

}
