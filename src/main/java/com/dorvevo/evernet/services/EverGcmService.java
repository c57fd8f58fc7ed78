/*
 * Registers the device's push token with the server by posting it to "/push_devices" and returns
 * the raw Response unconverted.
 */
package com.dorvevo.evernet.services;

import com.dorvevo.evernet.models.request.TokenRequest;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface EverGcmService {

    String PUSH_DEVICE_PATH = "/push_devices";

    @POST(PUSH_DEVICE_PATH)
    Observable<Response> sendDeviceToken(@Body TokenRequest tokenRequest);
}
