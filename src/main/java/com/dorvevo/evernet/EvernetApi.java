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
import com.dorvevo.model.User2;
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

import rx.f_2;

/**
 * Every call except the stream methods and getToken wraps its result in f_2. The stream methods
 * return an okhttp3 Response directly and report I/O failure by throwing IOException.
 */
public interface EvernetApi {

    f_2<CategoriesResponse> getAccount();

    f_2<Boolean> checkExists(String value);

    f_2<Boolean> isAuthenticated();

    f_2<Void> logout();

    f_2<User2> login(LoginRequest loginRequest);

    f_2<User2> getEventList();

    f_2<User2> updateItem(RegistrationRequest request);

    f_2<User2> updateEventItem(RegistrationRequest request);

    f_2<User2> getEventByToken(String id);

    f_2<User2> getEventBySlug(String eventId);

    f_2<User2> findEvent(String eventName);

    f_2<Void> deleteEvent(long eventId);

    f_2<ShareInvitation> getSettings(String eventId);

    f_2<Void> createShare(PlayPurchase playPurchase);

    f_2<CollectionsResponse> getSettingsByKey(String eventName);

    f_2<User2> addMember(UserSettingsRequest request);

    f_2<Void> removeMember(PushRegistrationRequest pushRegistrationRequest);

    /**
     * Parameters typed long cannot take null: passing a null Long auto-unboxes and throws
     * NullPointerException before the call. The boxed Long parameters accept null.
     */
    f_2<Album> getEventByName(Long accountId, String name);

    f_2<Album> getEventDetails(long eventId, long accountId);

    f_2<List<User>> listAlbums(Long authorId);

    f_2<Void> setTag(String name, String tag);

    f_2<Void> deleteTag(String name);

    f_2<Void> removeTag(String name);

    f_2<Void> clearCache();

    f_2<JsonObject> getJsonRaw(Long entryId);

    f_2<JsonObject> getJsonData(ShareRequest request);

    f_2<List<List<JsonElement[]>>> getGroupedElementsByName(String eventId, long[] list);

    f_2<List<List<JsonElement[]>>> getGroupedElements(Long accountId, long[] ids);

    f_2<List<List<JsonElement[]>>> getGroupedBatch(long[] ids);

    f_2<SyncResponse> getEntryDetails(long datatag);

    f_2<ImportState> getEntry(int entryId);

    f_2<List<ImportState>> listEntries();

    f_2<ImportState> createItem(SharePayload item);

    f_2<ProfileResponse> fetchCounts(ShareReferral referral);

    f_2<ApiResponse> submitBatch(List<AlbumMemorableRelation> relations);

    f_2<ApiResponse> getSummaries(long[] ids);

    f_2<ApiResponse> getSummaryOwned(Long entryId);

    f_2<Void> deleteItem(int entryId);

    f_2<Void> updateEvent(User2 user, boolean filter_preset);

    f_2<ApiResponse> listSummaries();

    f_2<ApiResponse> getSummaryById(Long memberId);

    f_2<JsonObject> getJsonById(Long collectionId, Long entryId);

    f_2<ApiResponse> getSummaryByKey(Long collectionId);

    f_2<Collection<AssetRef>> fetchCollections(List<Memorable> collection);

    /**
     * An okhttp3 Response holds its body open until closed, so the caller of these four methods
     * owns closing it.
     */
    Response getStream(long datatag) throws IOException;

    Response getRawStream(long event_id) throws IOException;

    Response postRawStream(long event_id, okhttp3.RequestBody content) throws IOException;

    Response putStream(long event_id, okhttp3.RequestBody content) throws IOException;

    f_2<Favorite> getProfile(long id);

    /**
     * Returns synchronously, not wrapped in f_2.
     */
    String getToken();

    /**
     * All five arguments are plain strings matched by position only, so swapped arguments still
     * compile.
     */
    f_2<AuthToken> requestAuthToken(String first, String second, String third, String fourth, String fifth);
}
