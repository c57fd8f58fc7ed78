/*
 * Wraps a single email address in a nested user object, so Gson writes it as a user object that
 * holds one email field.
 */
package com.dorvevo.evernet.request;

import com.google.gson.annotations.SerializedName;

public class EmailLookupRequest {

    @SerializedName("user")
    final private EmailBody user;

    public EmailLookupRequest(String email) {
        this.user = new EmailBody(email);
    }

    private class EmailBody {
        @SerializedName("email")
        private String email;

        EmailBody(String email) {
            this.email = email;
        }

    }

}
