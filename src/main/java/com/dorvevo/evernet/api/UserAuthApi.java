/*
 * Each call is a POST wrapped in an RxJava Observable of a Retrofit Response and is sent only on
 * subscription. Every call except checkUser returns the CurrentUser. The check, Facebook, Google
 * and reserve calls take untyped JsonObject bodies, so the caller sets their field names.
 */
package com.dorvevo.evernet.api;

import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.CurrentUser;
import com.google.gson.JsonObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Endpoints for signing up and signing in.
 */
public interface UserAuthApi {
    @POST("/users.json")
    Observable<Response<CurrentUser>> signUp(@Body RegistrationRequest body);

    @POST("/users/sign_in.json")
    Observable<Response<CurrentUser>> signIn(@Body LoginRequest body);

    @POST("/users/check.json")
    Observable<Response<JsonObject>> checkUser(@Body JsonObject body);

    @POST("/users/fb_login.json")
    Observable<Response<CurrentUser>> loginWithFacebook(@Body JsonObject body);

    @POST("/users/google_login.json")
    Observable<Response<CurrentUser>> loginWithGoogle(@Body JsonObject body);

    @POST("/users/reserve.json")
    Observable<Response<CurrentUser>> reserveUsername(@Body JsonObject body);
}
