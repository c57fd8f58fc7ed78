/*
 * Declares the app's main REST calls for Retrofit, which builds the implementation at runtime.
 * Each method returns an RxJava 1 Observable of a Retrofit Response, so nothing is sent until
 * subscription, and non-2xx replies still arrive as Responses whose code and error body the caller
 * checks. Paths begin with a slash, so Retrofit resolves them against the host root of its base
 * URL and drops any path the base URL carries. Calls typed Void discard the reply body, while
 * JsonObject bodies and replies stay untyped Gson trees that the caller builds or reads.
 */
package com.dorvevo.evernet.api;

import com.dorvevo.c.sharing.SharePayload;
import com.dorvevo.c.sharing.ShareReferral;
import com.dorvevo.c.profile.ProfileResponse;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.media.BatchRequest;
import com.dorvevo.evernet.media.FetchRequest;
import com.dorvevo.evernet.request.EmailLookupRequest;
import com.dorvevo.evernet.request.MemorablesRequest;
import com.dorvevo.evernet.request.PasswordResetRequest;
import com.dorvevo.evernet.request.PlayPurchase;
import com.dorvevo.evernet.request.PushRegistrationRequest;
import com.dorvevo.evernet.request.ShareRequest;
import com.dorvevo.evernet.response.AssetRef;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.evernet.response.SyncResponse;
import com.dorvevo.model.Album;
import com.dorvevo.model.Favorite;
import com.dorvevo.model.ImportState;
import com.dorvevo.model.User;
import com.dorvevo.model.CurrentUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface EvernetApi {
    /**
     * Import ids are int here and in reactivateImport, while album and memorable ids are long.
     */
    @DELETE("/imports/{id}.json")
    Observable<Response<Void>> deleteImport(@Path("id") int id);

    @DELETE("/albums/{id}.json")
    Observable<Response<JsonObject>> deleteAlbum(@Path("id") long id);

    /**
     * The album id goes into the path and the memorable id into the query string, so album 7 and
     * memorable 42 give DELETE /albums/7/album_memorables.json?memorable_id=42.
     */
    @DELETE("/albums/{id}/album_memorables.json")
    Observable<Response<JsonObject>> removeAlbumMemorable(@Path("id") long albumId, @Query("memorable_id") long memorableId);

    @DELETE("/users.json")
    Observable<Response<Void>> deleteUser();

    @DELETE("/memorables/{memorableId}/favorite.json")
    Observable<Response<Void>> unfavoriteMemorable(@Path("memorableId") long memorableId);


    @GET("/activities/{activity_id}.json.json")
    Observable<Response<SyncResponse>> getActivity(@Path("activity_id") long activityId);

    @GET("/imports.json")
    Observable<Response<List<ImportState>>> getImports();

    @GET("/users/me.json")
    Observable<Response<CurrentUser>> getCurrentUser();

    @GET("/users/biometric_consent.json")
    Observable<Response<JsonObject>> getBiometricConsent();

    @GET("/albums/{id}/contributors.json")
    Observable<Response<List<User>>> getAlbumContributors(@Path("id") long albumId);


    @POST("/referrals.json")
    Observable<Response<ProfileResponse>> createReferral(@Body ShareReferral body);

    @POST("/subscription/play_store")
    Observable<Response<Void>> verifyPlayStoreSubscription(@Body PlayPurchase payload);

    /**
     * The reply is left as nested lists of raw JsonElement arrays, which the caller maps to models
     * itself.
     */
    @POST("/batch/create")
    Observable<Response<List<List<JsonElement[]>>>> batchCreate(@Body BatchRequest batchRequest);

    @POST("/batch/fetch")
    Observable<Response<ApiResponse>> batchFetch(@Body FetchRequest fetchRequest);

    @POST("/memorables.json")
    Observable<Response<Collection<AssetRef>>> createMemorables(@Body MemorablesRequest body);

    @POST("/memorables/{memorableId}/favorite.json")
    Observable<Response<Favorite>> favoriteMemorable(@Path("memorableId") long memorableId);

    /**
     * The GET of biometric_consent takes no user id, while this POST names the user in the path.
     */
    @POST("/users/{userId}/biometric_consent.json")
    Observable<Response<Void>> setBiometricConsent(@Path("userId") long userId, @Body JsonObject body);

    @POST("/imports.json")
    Observable<Response<ImportState>> createImport(@Body SharePayload body);

    @POST("/imports/{id}/reactivate.json")
    Observable<Response<ImportState>> reactivateImport(@Path("id") int id);

    @POST("/exports.json")
    Observable<Response<Void>> createExport(@Body JsonObject body);

    /**
     * This shares its path with updatePassword: POST sends an email lookup, and PUT sends a
     * PasswordResetRequest.
     */
    @POST("/users/password.json")
    Observable<Response<Void>> resetPassword(@Body EmailLookupRequest body);

    @POST("/users/verify.json")
    Observable<Response<Void>> verifyUser(@Body JsonObject body);

    @POST("/push_devices.json")
    Observable<Response<Void>> registerPushDevice(@Body PushRegistrationRequest fetchRequest);

    @POST("/invites.json")
    Observable<Response<JsonObject>> createInvite(@Body ShareRequest body);

    @PUT("/users.json")
    Observable<Response<CurrentUser>> updateUser(@Body JsonObject body);

    @PUT("/albums/{id}.json")
    Observable<Response<Album>> updateAlbum(@Path("id") long albumId, @Body JsonObject body);

    /**
     * Retrofit URL-encodes the accept token when it places it in the path, and the body is a raw
     * String handed to the configured converter.
     */
    @PUT("/invites/{accept_token}/accept.json")
    Observable<Response<ShareInvitation>> acceptInvite(@Path("accept_token") String acceptToken, @Body String body);

    @PUT("/users/password.json")
    Observable<Response<Void>> updatePassword(@Body PasswordResetRequest body);
}
