package com.dorvevo.evernet;

import com.dorvevo.c.auth.AuthToken;
import com.dorvevo.c.profile.ProfileResponse;
import com.dorvevo.c.sharing.SharePayload;
import com.dorvevo.c.sharing.ShareReferral;
import com.dorvevo.evernet.media.AlbumField;
import com.dorvevo.evernet.media.AlbumMemorableField;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.media.BatchField;
import com.dorvevo.evernet.media.BatchRequest;
import com.dorvevo.evernet.media.FetchRequest;
import com.dorvevo.evernet.media.HideField;
import com.dorvevo.evernet.media.ItemField;
import com.dorvevo.evernet.media.AccessibleItemField;
import com.dorvevo.evernet.media.AccessibleItemWithFavoriteField;
import com.dorvevo.evernet.media.AccessibleVideoField;
import com.dorvevo.evernet.media.AccessibleVideoWithFavoriteField;
import com.dorvevo.evernet.media.UserNameField;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.request.EmailLookupRequest;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.evernet.request.MemorablesRequest;
import com.dorvevo.evernet.request.PasswordResetRequest;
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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

/**
 * The app's API ({@link EvernetApi}) over the Retrofit services and OkHttp clients of
 * {@link ApiClient}. A call that gets an HTTP error status fails with an {@link EvernetError}
 * holding that response; batch calls use the SQL-like where strings of the batch endpoints.
 */
public class EvernetService extends ApiClient implements EvernetApi {

    private static final Gson gson = new Gson();

    private final AuthTokenHolder tokenStore;

    public EvernetService(Interceptor logger,
                          AuthTokenHolder tokenStore,
                          String apiBaseUrl,
                          String uploadBaseUrl,
                          String mediaBaseUrl,
                          String downloadBaseUrl,
                          String userAgent) {
        super(logger, tokenStore, apiBaseUrl, uploadBaseUrl, mediaBaseUrl, downloadBaseUrl, userAgent);
        this.tokenStore = tokenStore;
    }

    /** The body of a successful response; an error status becomes an EvernetError. */
    private static <T> Observable<T> body(Observable<retrofit2.Response<T>> call) {
        return call.flatMap(new Func1<retrofit2.Response<T>, Observable<T>>() {
            @Override
            public Observable<T> call(retrofit2.Response<T> response) {
                if (response.isSuccessful()) {
                    return Observable.just(response.body());
                }
                return Observable.error(new EvernetError(response.raw(), response.errorBody()));
            }
        });
    }

    /** Stores the token of a signed-in or registered user for the calls that follow. */
    private Observable<CurrentUser> signedIn(Observable<retrofit2.Response<CurrentUser>> call) {
        return body(call).doOnNext(new rx.functions.Action1<CurrentUser>() {
            @Override
            public void call(CurrentUser user) {
                if (user != null && user.getAuthToken() != null) {
                    tokenStore.setAuthToken(user.getAuthToken());
                }
            }
        });
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, gson.toJsonTree(value));
        return object;
    }

    // ---- users and sign-in

    @Override
    public Observable<Boolean> checkUserExists(String email) {
        return body(getItemService().checkUser(object("email", email)))
                .map(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject result) {
                        return result.has("exists") && result.get("exists").getAsBoolean();
                    }
                });
    }

    /** Whether the server still needs the user's biometric consent. */
    @Override
    public Observable<Boolean> isBiometricConsentRequired() {
        return body(getAlbumService().getBiometricConsent())
                .map(new Func1<JsonObject, Boolean>() {
                    @Override
                    public Boolean call(JsonObject result) {
                        return result.has("consent_required") && result.get("consent_required").getAsBoolean();
                    }
                });
    }

    @Override
    public Observable<CurrentUser> login(LoginRequest loginRequest) {
        return signedIn(getItemService().signIn(loginRequest));
    }

    @Override
    public Observable<CurrentUser> getCurrentUser() {
        return body(getAlbumService().getCurrentUser());
    }

    @Override
    public Observable<CurrentUser> register(RegistrationRequest request) {
        return signedIn(getItemService().signUp(request));
    }

    /** A guest (reserved) account becomes a full one by updating it with the registration. */
    @Override
    public Observable<CurrentUser> registerGuest(RegistrationRequest request) {
        return signedIn(getAlbumService().updateUser(request.toJsonObject()));
    }

    @Override
    public Observable<Void> requestPasswordReset(String email) {
        return body(getAlbumService().resetPassword(new EmailLookupRequest(email)));
    }

    @Override
    public Observable<Void> resetPassword(String token, String password) {
        return body(getAlbumService().updatePassword(new PasswordResetRequest(password, token)));
    }

    /** Facebook log-in with the Facebook access token. */
    @Override
    public Observable<CurrentUser> loginWithFacebook(String token) {
        return signedIn(getItemService().loginWithFacebook(object("fb_token", token)));
    }

    /** Google log-in with the Google token. */
    @Override
    public Observable<CurrentUser> loginWithGoogle(String token) {
        return signedIn(getItemService().loginWithGoogle(object("google_token", token)));
    }

    /**
     * The user that a verification link's token stands for: the token authenticates the calls
     * that follow, starting with reading that user.
     */
    @Override
    public Observable<CurrentUser> signInWithVerificationToken(String verificationToken) {
        tokenStore.setAuthToken(verificationToken);
        return signedIn(getAlbumService().getCurrentUser());
    }

    /** Verifies the user's email with the token from the verification link. */
    @Override
    public Observable<Void> verifyUser(String verificationToken) {
        return body(getAlbumService().verifyUser(object("token", verificationToken)));
    }

    @Override
    public Observable<CurrentUser> updateUserSettings(UserSettingsRequest request) {
        return body(getAlbumService().updateUser(request.toJson()));
    }

    /** Deactivates the account. */
    @Override
    public Observable<Void> deactivateAccount() {
        return body(getAlbumService().deleteUser());
    }

    /** Asks for an export of the user's content. */
    @Override
    public Observable<Void> requestExport() {
        return body(getAlbumService().createExport(new JsonObject()));
    }

    /** Sets the user's biometric consent, with the values UserStore keeps locally. */
    @Override
    public Observable<Void> setBiometricConsent(CurrentUser user, boolean consent) {
        return body(getAlbumService().setBiometricConsent(user.getId(),
                object("biometric_consent", consent ? "consent_given" : "consent_revoked")));
    }

    @Override
    public Observable<Void> verifyPurchase(PlayPurchase playPurchase) {
        return body(getAlbumService().verifyPlayStoreSubscription(playPurchase));
    }

    @Override
    public Observable<Void> registerPushDevice(PushRegistrationRequest pushRegistrationRequest) {
        return body(getAlbumService().registerPushDevice(pushRegistrationRequest));
    }

    @Override
    public Observable<ProfileResponse> createReferral(ShareReferral referral) {
        return body(getAlbumService().createReferral(referral));
    }

    @Override
    public String getToken() {
        return tokenStore.getAuthToken();
    }

    @Override
    public Observable<AuthToken> requestInstagramAccessToken(String clientId, String clientSecret, String grantType,
                                             String redirectUri, String code) {
        return body(getInstagramService().requestAccessToken(clientId, clientSecret, grantType, redirectUri, code));
    }

    // ---- explore

    @Override
    public Observable<CategoriesResponse> getExplore() {
        return body(getMediaService().getExplore());
    }

    @Override
    public Observable<CollectionsResponse> getExploreByUrl(String url) {
        return body(getMediaService().getExploreByUrl(url));
    }

    // ---- albums

    /** Renames the album. */
    @Override
    public Observable<Album> renameAlbum(Long albumId, String name) {
        return body(getAlbumService().updateAlbum(albumId, object("album", Collections.singletonMap("name", name))));
    }

    /** Sets the album's cover photo. */
    @Override
    public Observable<Album> setAlbumCoverPhoto(long albumId, long coverPhotoId) {
        return body(getAlbumService().updateAlbum(albumId,
                object("album", Collections.singletonMap("cover_photo_id", coverPhotoId))));
    }

    @Override
    public Observable<List<User>> getAlbumContributors(Long albumId) {
        return body(getAlbumService().getAlbumContributors(albumId));
    }

    /** Deletes the album. */
    @Override
    public Observable<JsonObject> deleteAlbum(Long albumId) {
        return body(getAlbumService().deleteAlbum(albumId));
    }

    /** Removes one memorable from the album. */
    @Override
    public Observable<JsonObject> removeAlbumMemorable(Long albumId, Long memorableId) {
        return body(getAlbumService().removeAlbumMemorable(albumId, memorableId));
    }

    /** Sends an invite to share an album or memorable. */
    @Override
    public Observable<JsonObject> createShare(ShareRequest request) {
        return body(getAlbumService().createInvite(request));
    }

    /** Accepts the invite of the token. */
    @Override
    public Observable<ShareInvitation> acceptInvite(String acceptToken) {
        return body(getAlbumService().acceptInvite(acceptToken, ""));
    }

    /**
     * Creates an album with the photos, then reads it back as it stands with them (its count,
     * dates and cover): one page of the album, then one of its memorable relations.
     */
    @Override
    public Observable<List<List<JsonElement[]>>> createAlbum(String name, final long[] photoIds) {
        ArrayList<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{name});
        BatchRequest request = new BatchRequest(Collections.singletonList(
                new BatchRequest.BatchQuery(new BatchField[]{AlbumField.name}, rows, AlbumField.values())));
        return body(getAlbumService().batchCreate(request))
                .flatMap(new Func1<List<List<JsonElement[]>>, Observable<List<List<JsonElement[]>>>>() {
                    @Override
                    public Observable<List<List<JsonElement[]>>> call(final List<List<JsonElement[]>> albums) {
                        final long albumId = albums.get(0).get(0)[AlbumField.id.ordinal()].getAsLong();
                        return addPhotosToAlbum(albumId, photoIds)
                                .flatMap(new Func1<List<List<JsonElement[]>>, Observable<ApiResponse>>() {
                                    @Override
                                    public Observable<ApiResponse> call(List<List<JsonElement[]>> relations) {
                                        return getAlbum(albumId);
                                    }
                                })
                                .map(new Func1<ApiResponse, List<List<JsonElement[]>>>() {
                                    @Override
                                    public List<List<JsonElement[]>> call(ApiResponse album) {
                                        return album.getResults();
                                    }
                                });
                    }
                });
    }

    /** Adds the photos to the album: one page of the created relations. */
    @Override
    public Observable<List<List<JsonElement[]>>> addPhotosToAlbum(Long albumId, long[] photoIds) {
        ArrayList<Object[]> rows = new ArrayList<>();
        for (long photoId : photoIds) {
            rows.add(new Object[]{albumId, photoId});
        }
        return batchCreate(AlbumMemorableField.values(), rows);
    }

    /** Creates the relations, then answers with the related memorables, as getMemorables does. */
    @Override
    public Observable<ApiResponse> uploadAlbumMemorableRelations(List<AlbumMemorableRelation> relations) {
        ArrayList<Object[]> rows = new ArrayList<>();
        final long[] memorableIds = new long[relations.size()];
        for (int i = 0; i < relations.size(); i++) {
            AlbumMemorableRelation relation = relations.get(i);
            rows.add(new Object[]{relation.albumId, relation.memorableId});
            memorableIds[i] = relation.memorableId;
        }
        return batchCreate(AlbumMemorableField.values(), rows)
                .flatMap(new Func1<List<List<JsonElement[]>>, Observable<ApiResponse>>() {
                    @Override
                    public Observable<ApiResponse> call(List<List<JsonElement[]>> created) {
                        return getMemorables(memorableIds);
                    }
                });
    }

    /** Hides the memorables: one page of the created hides (id, hideable_type, hideable_id). */
    @Override
    public Observable<List<List<JsonElement[]>>> hideMemorables(long[] memorableIds) {
        ArrayList<Object[]> rows = new ArrayList<>();
        for (long memorableId : memorableIds) {
            rows.add(new Object[]{"Memorable", memorableId});
        }
        BatchRequest request = new BatchRequest(Collections.singletonList(new BatchRequest.BatchQuery(
                new BatchField[]{HideField.hideable_type, HideField.hideable_id}, rows,
                new BatchField[]{HideField.hideable_id, HideField.hideable_type, HideField.id})));
        return body(getAlbumService().batchCreate(request));
    }

    private Observable<List<List<JsonElement[]>>> batchCreate(BatchField[] fields, ArrayList<Object[]> rows) {
        BatchRequest request = new BatchRequest(Collections.singletonList(
                new BatchRequest.BatchQuery(fields, rows, fields)));
        return body(getAlbumService().batchCreate(request));
    }

    // ---- batch fetches

    /** Every album the user sees, with its memorable relations and its cover memorables. */
    @Override
    public Observable<ApiResponse> getAlbums() {
        return fetch(Arrays.asList(
                new FetchRequest.FetchQuery(AlbumField.values(), (String[]) null),
                new FetchRequest.FetchQuery(AlbumMemorableField.values(), (String[]) null)),
                Collections.singletonList(new FetchRequest.FetchQuery(ItemField.values(), "cover_photo_id")));
    }

    /** One album, with its memorable relations and its cover memorables. */
    @Override
    public Observable<ApiResponse> getAlbum(Long albumId) {
        return fetch(Arrays.asList(
                new FetchRequest.FetchQuery(AlbumField.values(), new String[]{"id = " + albumId}),
                new FetchRequest.FetchQuery(AlbumMemorableField.values(), new String[]{"album_id = " + albumId})),
                Collections.singletonList(new FetchRequest.FetchQuery(ItemField.values(), "cover_photo_id")));
    }

    /**
     * The memorables changed after the time (epoch milliseconds; null or 0 for all): one page of
     * photos and one of videos, each row with its favorites, and their owners included.
     */
    @Override
    public Observable<ApiResponse> getMemorablesUpdatedSince(Long since) {
        return memorables(sinceClause(since), AccessibleItemWithFavoriteField.values(),
                AccessibleVideoWithFavoriteField.values());
    }

    /** The hides made after the time (epoch milliseconds; null or 0 for all). */
    @Override
    public Observable<ApiResponse> getHidesSince(Long since) {
        return fetch(Collections.singletonList(new FetchRequest.FetchQuery(HideField.values(), sinceClause(since))), null);
    }

    /** The memorables of the ids, in the pages of getMemorablesUpdatedSince without the favorites. */
    @Override
    public Observable<ApiResponse> getMemorables(long[] ids) {
        StringBuilder in = new StringBuilder();
        for (long id : ids) {
            in.append(in.length() == 0 ? "" : ",").append(id);
        }
        return memorables(new String[]{"id IN (" + in + ")"}, AccessibleItemField.values(),
                AccessibleVideoField.values());
    }

    private Observable<ApiResponse> memorables(String[] where, BatchField[] photoFields, BatchField[] videoFields) {
        return fetch(Arrays.asList(
                new FetchRequest.FetchQuery(photoFields, where),
                new FetchRequest.FetchQuery(videoFields, where)),
                Collections.singletonList(new FetchRequest.FetchQuery(UserNameField.values(), "user_id")));
    }

    /** The batch endpoints compare times in epoch seconds. */
    private static String[] sinceClause(Long since) {
        return since == null || since <= 0 ? null : new String[]{"updated_at > " + since / 1000};
    }

    private Observable<ApiResponse> fetch(List<FetchRequest.FetchQuery> fetches, List<FetchRequest.FetchQuery> includes) {
        return body(getAlbumService().batchFetch(new FetchRequest(fetches, includes)));
    }

    // ---- memorables, favorites, activities and imports

    @Override
    public Observable<Collection<AssetRef>> createMemorables(List<Memorable> memorables) {
        MemorablesRequest request = new MemorablesRequest();
        request.setMemorables(memorables);
        return body(getAlbumService().createMemorables(request));
    }

    /** Favorites the memorable. */
    @Override
    public Observable<Favorite> favoriteMemorable(long memorableId) {
        return body(getAlbumService().favoriteMemorable(memorableId));
    }

    /** Unfavorites the memorable. */
    @Override
    public Observable<Void> unfavoriteMemorable(long memorableId) {
        return body(getAlbumService().unfavoriteMemorable(memorableId));
    }

    @Override
    public Observable<SyncResponse> getActivity(long activityId) {
        return body(getAlbumService().getActivity(activityId));
    }

    @Override
    public Observable<List<ImportState>> getImports() {
        return body(getAlbumService().getImports());
    }

    @Override
    public Observable<ImportState> activateImportSource(SharePayload payload) {
        return body(getAlbumService().createImport(payload));
    }

    /** Reactivates the import source. */
    @Override
    public Observable<ImportState> reactivateImport(int importId) {
        return body(getAlbumService().reactivateImport(importId));
    }

    /** Removes the import source. */
    @Override
    public Observable<Void> deleteImport(int importId) {
        return body(getAlbumService().deleteImport(importId));
    }

    // ---- assets

    @Override
    public okhttp3.Response getStream(long memorableId) throws IOException {
        return downloadAsset(memorableId);
    }

    @Override
    public okhttp3.Response getRawStream(long memorableId) throws IOException {
        return downloadOriginal(memorableId);
    }

    /** Uploads the original of the memorable. */
    @Override
    public okhttp3.Response postRawStream(long memorableId, RequestBody content) throws IOException {
        return uploadOriginal(memorableId, content);
    }

    /** Uploads the display asset of the memorable. */
    @Override
    public okhttp3.Response putStream(long memorableId, RequestBody content) throws IOException {
        return uploadAsset(memorableId, content);
    }
}
