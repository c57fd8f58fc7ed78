/*
 * Registers a device push token and its environment string, nested under a push_device object for
 * Gson to serialize.
 */
package com.dorvevo.evernet.request;

import com.google.gson.annotations.SerializedName;

public class PushRegistrationRequest {
    @SerializedName("push_device")
    PushDevice pushDevice;

    /**
     * Both values are stored as given, and neither is checked for null.
     */
    public PushRegistrationRequest( String token, String env ){
        this.pushDevice = new PushDevice( token, env );
    }

    class PushDevice {

        @SerializedName("token")
        String token;

        @SerializedName("env")
        String env;

        public PushDevice( String token, String env ) {
            this.token = token;
            this.env = env;
        }

    }

}
