/*
 * Builds the body that completes a password reset: the new password and the reset token, nested
 * under a user object.
 */
package com.dorvevo.evernet.request;

import com.google.gson.annotations.SerializedName;

public class PasswordResetRequest {
    @SerializedName("user")
    final private ResetPasswordBody user;

    public PasswordResetRequest(String password, String resetPasswordToken) {
        this.user = new ResetPasswordBody(password, resetPasswordToken);
    }

    private class ResetPasswordBody {
        @SerializedName("password")
        private String password;

        /**
         * Sent as reset_password_token; the camel-case Java name is not what goes over the wire.
         */
        @SerializedName("reset_password_token")
        private String resetPasswordToken;

        ResetPasswordBody(String password, String resetPasswordToken) {
            this.password = password;
            this.resetPasswordToken = resetPasswordToken;
        }

    }

}
