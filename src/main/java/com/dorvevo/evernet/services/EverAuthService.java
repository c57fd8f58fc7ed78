/*
 * Retrofit interface for sign-in and account creation. Each call posts a body and emits the
 * resulting CurrentUser through an RxJava Observable. Social logins send a free-form JsonObject,
 * while email sign-in and sign-up send typed request objects that the converter serializes.
 */
package com.dorvevo.evernet.services;

import com.dorvevo.evermodels.CurrentUser;
import com.dorvevo.evernet.models.request.LoginRequest;
import com.dorvevo.evernet.models.request.SignupRequest;
import com.google.gson.JsonObject;

import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

/**
 * Retrofit interface for making Web calls to the api.
 */
public interface EverAuthService {

    /**
     * Base paths without the suffix. Each annotation appends JSON, so DEFAULT_USER_SIGN_IN becomes
     * "/users/sign_in.json".
     */
    String DEFAULT_USER_SIGN_IN = "/users/sign_in";
    String FACEBOOK_LOG_IN = "/users/fb_login";
    String USER_CREATE_ACCOUNT = "/users";
    String GOOGLE_LOG_IN = "/users/google_login";
    String DROPBOX_LOG_IN = "/users/dropbox_login";
    String INSTAGRAM_LOG_IN = "/users/instagram_login";
    String JSON = ".json";

    @POST(FACEBOOK_LOG_IN + JSON)
    Observable<CurrentUser> facebookLogin(@Body JsonObject jsonObject);

    @POST(DEFAULT_USER_SIGN_IN + JSON)
    Observable<CurrentUser> signIn(@Body LoginRequest loginRequest);

    /**
     * Account creation posts to the bare "/users.json" collection path.
     */
    @POST(USER_CREATE_ACCOUNT + JSON)
    Observable<CurrentUser> signUp(@Body SignupRequest signupRequest);

    @POST(GOOGLE_LOG_IN + JSON)
    Observable<CurrentUser> googleLogin(@Body JsonObject jsonObject);
}
