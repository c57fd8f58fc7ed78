/*
 * Declares the client's calls to the backend service: sign-in and account management, albums and
 * their memorables, imports, sharing, favorites, purchases, push registration and raw media
 * streams. Implementations decide the transport, threading and endpoints; the interface fixes only
 * what each call accepts and the type it yields. Several album and memorable reads return
 * ApiResponse, JsonObject or raw Gson element trees instead of model objects, which leaves parsing
 * to the caller.
 */
package com.dorvevo.evernet;

import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.PlayPurchase;
import com.dorvevo.evernet.request.PushRegistrationRequest;
import com.dorvevo.evernet.request.RegistrationRequest;
import com.dorvevo.evernet.request.ShareRequest;
import com.dorvevo.evernet.request.UserSettingsRequest;
import com.dorvevo.evernet.response.AssetRef;
import com.dorvevo.evernet.response.CategoriesResponse;
import com.dorvevo.evernet.response.CollectionsResponse;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.evernet.response.SyncResponse;
import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumMemorableRelation;
import com.dorvevo.model.Favorite;
import com.dorvevo.model.ImportState;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.User;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.c.auth.AuthToken;
import com.dorvevo.c.profile.ProfileResponse;
import com.dorvevo.c.sharing.SharePayload;
import com.dorvevo.c.sharing.ShareReferral;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import okhttp3.Response;

import rx.Observable;

/**
 * Every call except the stream methods and getToken wraps its result in an Observable. The stream methods
 * return an okhttp3 Response directly and report I/O failure by throwing IOException.
 */
public interface EvernetApi {

    Observable<CategoriesResponse> getExplore();

    Observable<Boolean> checkUserExists(String email);

    Observable<Boolean> isBiometricConsentRequired();

    /**
     * A Void result carries no payload, so the caller learns the outcome from completion or error.
     */
    Observable<Void> requestExport();

    /**
     * Login, both registrations, social sign-in, token sign-in and settings updates all yield the
     * CurrentUser record.
     */
    Observable<CurrentUser> login(LoginRequest loginRequest);

    Observable<CurrentUser> getCurrentUser();

    Observable<CurrentUser> register(RegistrationRequest request);

    Observable<CurrentUser> registerGuest(RegistrationRequest request);

    Observable<Void> requestPasswordReset(String email);

    Observable<CurrentUser> loginWithFacebook(String token);

    Observable<CurrentUser> loginWithGoogle(String token);

    Observable<CurrentUser> signInWithVerificationToken(String verificationToken);

    Observable<Void> unfavoriteMemorable(long memorableId);

    Observable<ShareInvitation> acceptInvite(String acceptToken);

    Observable<Void> verifyPurchase(PlayPurchase playPurchase);

    Observable<CollectionsResponse> getExploreByUrl(String url);

    Observable<CurrentUser> updateUserSettings(UserSettingsRequest request);

    Observable<Void> registerPushDevice(PushRegistrationRequest pushRegistrationRequest);

    Observable<Album> renameAlbum(Long albumId, String name);

    Observable<Album> setAlbumCoverPhoto(long albumId, long coverPhotoId);

    Observable<List<User>> getAlbumContributors(Long albumId);

    Observable<Void> resetPassword(String token, String password);

    Observable<Void> verifyUser(String verificationToken);

    Observable<ImportState> reactivateImport(int importId);

    Observable<Void> deactivateAccount();

    Observable<JsonObject> deleteAlbum(Long albumId);

    Observable<JsonObject> createShare(ShareRequest request);

    /**
     * These nested lists of JsonElement arrays are passed back unparsed, and callers must know
     * their layout to read them.
     */
    Observable<List<List<JsonElement[]>>> createAlbum(String name, long[] photoIds);

    Observable<List<List<JsonElement[]>>> addPhotosToAlbum(Long albumId, long[] photoIds);

    Observable<List<List<JsonElement[]>>> hideMemorables(long[] memorableIds);

    Observable<SyncResponse> getActivity(long activityId);


    Observable<List<ImportState>> getImports();

    Observable<ImportState> activateImportSource(SharePayload payload);

    Observable<ProfileResponse> createReferral(ShareReferral referral);

    Observable<ApiResponse> uploadAlbumMemorableRelations(List<AlbumMemorableRelation> relations);

    /**
     * Like getAlbum, getAlbums and the since queries, this returns the shared ApiResponse wrapper
     * rather than typed models.
     */
    Observable<ApiResponse> getMemorables(long[] ids);

    Observable<ApiResponse> getAlbum(Long albumId);

    Observable<Void> deleteImport(int importId);

    Observable<Void> setBiometricConsent(CurrentUser user, boolean consent);

    Observable<ApiResponse> getAlbums();

    Observable<ApiResponse> getMemorablesUpdatedSince(Long since);

    Observable<JsonObject> removeAlbumMemorable(Long albumId, Long memorableId);

    Observable<ApiResponse> getHidesSince(Long since);

    /**
     * Yields one collection of AssetRef values for the whole batch of memorables passed in.
     */
    Observable<Collection<AssetRef>> createMemorables(List<Memorable> memorables);

    /**
     * Each stream method returns an okhttp3 Response whose body stays open until the caller closes
     * the response.
     */
    Response getStream(long memorableId) throws IOException;

    Response getRawStream(long memorableId) throws IOException;

    /**
     * The caller builds the RequestBody and so chooses its media type and length.
     */
    Response postRawStream(long memorableId, okhttp3.RequestBody content) throws IOException;

    Response putStream(long memorableId, okhttp3.RequestBody content) throws IOException;

    Observable<Favorite> favoriteMemorable(long memorableId);

    /**
     * Returns synchronously, not wrapped in an Observable.
     */
    String getToken();

    /**
     * The grant type, redirect URI and code parameters are those of an OAuth 2.0 authorization
     * code exchange, and the client credentials are supplied by the caller on each call.
     */
    Observable<AuthToken> requestInstagramAccessToken(String clientId, String clientSecret, String grantType, String redirectUri, String code);
}
