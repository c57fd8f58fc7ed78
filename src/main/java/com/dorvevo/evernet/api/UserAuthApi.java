package com.dorvevo.evernet.api;

import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.model.User2;
import com.google.gson.JsonObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Endpoints for signing up and signing in.
 */
public interface UserAuthApi {
    /**
     * Shares /users.json with deleteUser and updateUser in EvernetApi; only the HTTP method tells
     * them apart.
     */
    @POST("/users.json")
    Observable<Response<User2>> signUp(@Body RegistrationRequest body);

    @POST("/users/sign_in.json")
    Observable<Response<User2>> signIn(@Body LoginRequest body);

    /**
     * Returns a raw JsonObject rather than a typed model.
     */
    @POST("/users/check.json")
    Observable<Response<JsonObject>> checkUser(@Body JsonObject body);

    @POST("/users/fb_login.json")
    Observable<Response<User2>> loginWithFacebook(@Body JsonObject body);

    @POST("/users/google_login.json")
    Observable<Response<User2>> loginWithGoogle(@Body JsonObject body);

    @POST("/users/reserve.json")
    Observable<Response<User2>> reserveUsername(@Body JsonObject body);
}
