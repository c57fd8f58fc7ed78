/*
 * Retrofit interface for the main API endpoints. Each method ties an HTTP verb and path to a call,
 * and most of them return an RxJava Observable, so the request is made when something subscribes.
 * Paths are built by joining string constants, usually ending in ".json". Because annotation
 * values must be compile-time constants, these pieces are interface fields rather than computed
 * values. Album, feed, upload, social import and payment calls all go through the same interface,
 * with bodies and replies mapped by the adapter's converter.
 */
package com.dorvevo.evernet.services;

import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.CurrentUser;
import com.dorvevo.evermodels.NuxThrowbackModel;
import com.dorvevo.evermodels.Story;
import com.dorvevo.evermodels.User;
import com.dorvevo.evernet.models.batch.BatchCreateRequest;
import com.dorvevo.evernet.models.batch.BatchFetchRequest;
import com.dorvevo.evernet.models.batch.BatchResponse;
import com.dorvevo.evernet.models.request.MemorablesToUpload;
import com.dorvevo.evernet.models.request.PaymentRequest;
import com.dorvevo.evernet.models.request.ShareRequest;
import com.dorvevo.evernet.models.response.MemorableUploadResponse;
import com.dorvevo.evernet.models.response.PriorityResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Retrofit interface for making Web calls to the api.
 */
public interface EverApiService {

    /**
     * Interface fields are implicitly static final, which lets the annotations combine them. For
     * example, REFRESH_USER + JSON gives "/users/me.json".
     */
    String REFRESH_USER = "/users/me";
    String JSON = ".json";
    String FEED_PATH = "/feed";
    String ITEMS_PRIORITY_PATH = "/items/priority";
    String ALBUM_MEMORABLES_PATH = "/album_memorables";
    String PATH_SUBSCRIPTION = "/subscription/play_store";
    String DELETE_PATH = "/destroy_memories";
    String MEMORABLES_PATH = "/memorables";
    String CONTRIBUTORS_PATH = "/contributors";
    String BATCH_CREATE_PATH = "/batch/create";
    String BATCH_FETCH_PATH = "/batch/fetch";
    String INVITE_PATH = "/invites.json";
    String NUX_THROWBACK = "/flashback/local";
    String ALBUM_PATH = "/albums/";

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so either date
     * bound can be omitted.
     */
    @GET(FEED_PATH + JSON)
    Observable<List<Story>> getFeed(@Query("nux") int nux, @Query("before_date") String beforeDate,
                                    @Query("after_date") String afterDate);

    @GET(REFRESH_USER + JSON)
    Observable<CurrentUser> refreshSession();

    /**
     * Returns the raw Retrofit Response because the reply body is not converted into a model.
     */
    @DELETE(DELETE_PATH)
    Observable<Response> deleteMemorables();

    //region Memorables
    @POST(MEMORABLES_PATH)
    Observable<Collection<MemorableUploadResponse>> batchUploadMemorables(@Body MemorablesToUpload jsonObjects);

    /**
     * Callback overload of the same POST. Retrofit runs it asynchronously and hands the parsed
     * collection to the callback instead of returning an Observable.
     */
    @POST(MEMORABLES_PATH)
    void batchUploadMemorables(@Body MemorablesToUpload jsonObjects, Callback<Collection<MemorableUploadResponse>> callback);
    //endregion

    //region Albums
    @POST(BATCH_FETCH_PATH)
    Observable<BatchResponse> batchFetchMemorables(@Body BatchFetchRequest batchFetchRequest);

    /**
     * The id fills the path placeholder: id 42 gives PUT "/albums/42.json" with the JsonObject as
     * body.
     */
    @PUT("/albums/{id}" + JSON)
    Observable<Album> updateAlbum(@Path("id") long id, @Body JsonObject jsonObject);

    /**
     * The reply is read as a list of lists of JsonElement arrays, so callers must unpack this
     * nesting themselves.
     */
    @POST(BATCH_CREATE_PATH)
    Observable<List<List<JsonElement[]>>> batchCreate(@Body BatchCreateRequest body);

    /**
     * For album 7 and memorable 99 this sends DELETE
     * "/albums/7/album_memorables.json?memorable_id=99".
     */
    @DELETE(ALBUM_PATH + "{id}" + ALBUM_MEMORABLES_PATH + JSON)
    Observable<JsonObject> deleteMemorableFromAlbum(@Path("id") long id, @Query("memorable_id") long memorableId);

    @POST(INVITE_PATH)
    Observable<JsonObject> addAlbumContributors(@Body ShareRequest request);

    /**
     * For albumId 5 the path is "/suggestions/5/convert.json". The String body is written by
     * whatever converter the adapter uses.
     */
    @POST("/suggestions/{album_id}" + "/convert" + JSON)
    Observable<JsonObject> convertAlbum(@Path("album_id") long albumId, @Body String body);

    /**
     * The boolean queries are sent as "true" or "false", e.g. "?compact=true&epoch_album=false".
     */
    @GET(ALBUM_PATH + "{id}" + JSON)
    @Deprecated
    Observable<BatchResponse> getAlbumById(@Path("id") long id,
                                 @Query("album_fields") String albumFields,
                                 @Query("album_memorables_fields") String albumMemorablesFields,
                                 @Query("compact") boolean compact,
                                 @Query("epoch_album") boolean epochAlbum,
                                 @Query("epoch_cover_photo") boolean epochCoverPhoto);

    @GET(ALBUM_PATH + "{id}" + CONTRIBUTORS_PATH + JSON)
    Observable<List<User>> getAlbumContributors(@Path("id") long id);

    @DELETE(ALBUM_PATH + "{id}" + JSON)
    Observable<JsonObject> deleteAlbum(@Path("id") long id);

    /**
     * The literal path is the same text as NUX_THROWBACK, so changing one does not change the
     * other.
     */
    @POST("/flashback/local")
    Observable<NuxThrowbackModel> getNuxThrowback(@Body String body);

    /**
     * GET without ".json", unlike most paths here.
     */
    @GET(ITEMS_PRIORITY_PATH)
    Observable<Collection<PriorityResponse>> getUploadPriority();

    //endregion

    //region Auth (Social)
    @POST("/users/google_login.json")
    Observable<CurrentUser> googleImport(@Body JsonObject jsonObject);

    /**
     * These import calls post to the same paths as the login calls in EverAuthService, so the same
     * server actions can be reached through either interface.
     */
    @POST("/users/dropbox_login.json")
    Observable<CurrentUser> dropboxImport(@Body JsonObject jsonObject);

    @POST("/users/instagram_login.json")
    Observable<CurrentUser> instagramImport(@Body JsonObject jsonObject);

    @POST("/users/fb_login.json")
    Observable<CurrentUser> facebookImport(@Body JsonObject jsonObject);
    //endregion

    //region IAP
    @POST("/subscription/play_store")
    Observable<Response> payForPlus(@Body PaymentRequest request);
    //endregion
}
