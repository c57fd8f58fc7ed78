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

    Observable<CategoriesResponse> getAccount();

    Observable<Boolean> checkExists(String value);

    Observable<Boolean> isAuthenticated();

    Observable<Void> logout();

    Observable<CurrentUser> login(LoginRequest loginRequest);

    Observable<CurrentUser> getEventList();

    Observable<CurrentUser> register(RegistrationRequest request);

    Observable<CurrentUser> registerGuest(RegistrationRequest request);

    Observable<Void> requestPasswordReset(String email);

    Observable<CurrentUser> getEventByToken(String token);

    Observable<CurrentUser> getEventBySlug(String token);

    Observable<CurrentUser> findEvent(String verificationToken);

    Observable<Void> deleteEvent(long eventId);

    Observable<ShareInvitation> getSettings(String eventId);

    Observable<Void> verifyPurchase(PlayPurchase playPurchase);

    Observable<CollectionsResponse> getSettingsByKey(String eventName);

    Observable<CurrentUser> addMember(UserSettingsRequest request);

    Observable<Void> checkExists(PushRegistrationRequest pushRegistrationRequest);

    /**
     * Parameters typed long cannot take null: passing a null Long auto-unboxes and throws
     * NullPointerException before the call. The boxed Long parameters accept null.
     */
    Observable<Album> getEventByName(Long accountId, String name);

    Observable<Album> getEventDetails(long eventId, long accountId);

    Observable<List<User>> getAlbumContributors(Long albumId);

    Observable<Void> resetPassword(String token, String password);

    Observable<Void> deleteTag(String name);

    Observable<ImportState> removeTag(int importId);

    Observable<Void> clearCache();

    Observable<JsonObject> getJsonRaw(Long entryId);

    Observable<JsonObject> createShare(ShareRequest request);

    Observable<List<List<JsonElement[]>>> getGroupedElementsByName(String eventId, long[] list);

    Observable<List<List<JsonElement[]>>> getGroupedElements(Long accountId, long[] ids);

    Observable<List<List<JsonElement[]>>> getGroupedBatch(long[] ids);

    Observable<SyncResponse> getEntryDetails(long datatag);


    Observable<List<ImportState>> listEntries();

    Observable<ImportState> activateImportSource(SharePayload item);

    Observable<ProfileResponse> createItem(ShareReferral referral);

    Observable<ApiResponse> uploadAlbumMemorableRelations(List<AlbumMemorableRelation> relations);

    Observable<ApiResponse> getSummaries(long[] ids);

    Observable<ApiResponse> getAlbum(Long albumId);

    Observable<Void> checkExists(int importId);

    Observable<Void> updateEvent(CurrentUser user, boolean filter_preset);

    Observable<ApiResponse> listSummaries();

    Observable<ApiResponse> getSummaryById(Long memberId);

    Observable<JsonObject> getJsonById(Long collectionId, Long entryId);

    Observable<ApiResponse> getSummaryByKey(Long collectionId);

    Observable<Collection<AssetRef>> fetchCollections(List<Memorable> collection);

    /**
     * An okhttp3 Response holds its body open until closed, so the caller of these four methods
     * owns closing it.
     */
    Response getStream(long memorableId) throws IOException;

    Response getRawStream(long memorableId) throws IOException;

    Response postRawStream(long event_id, okhttp3.RequestBody content) throws IOException;

    Response putStream(long event_id, okhttp3.RequestBody content) throws IOException;

    Observable<Favorite> getProfile(long id);

    /**
     * Returns synchronously, not wrapped in an Observable.
     */
    String getToken();

    /**
     * All five arguments are plain strings matched by position only, so swapped arguments still
     * compile.
     */
    Observable<AuthToken> queryEvents(String first, String second, String third, String fourth, String fifth);
}
