// Stand-in for Google Play services' InstanceID (gms iid is not served). getToken returns the
// token last handed to setToken (by a test or the app's start), or throws when none was given.
package com.google.android.gms.iid;

import android.content.Context;

import java.io.IOException;

public class InstanceID {
    private static final InstanceID INSTANCE = new InstanceID();
    private static volatile String token;

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    public String getToken(String authorizedEntity, String scope, android.os.Bundle extras) throws IOException {
        if (token == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return token;
    }
}
