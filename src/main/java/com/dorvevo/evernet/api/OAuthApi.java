/*
 * Exchanges an OAuth authorization code for an AuthToken. The five arguments are sent as fields of
 * an application/x-www-form-urlencoded POST body, and Retrofit leaves out any field whose value is
 * null.
 */
package com.dorvevo.evernet.api;

import com.dorvevo.c.auth.AuthToken;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OAuthApi {
    @FormUrlEncoded
    @POST("/oauth/access_token")
    Observable<Response<AuthToken>> requestAccessToken(@Field("client_id") String clientId,
                                                       @Field("client_secret") String clientSecret,
                                                       @Field("grant_type") String grantType,
                                                       @Field("redirect_uri") String redirectUri,
                                                       @Field("code") String authCode);
}
