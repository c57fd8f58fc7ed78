/*
 * Turns dispatched Flux actions into REST calls on a Client and reports each outcome as an event.
 * onDispatch handles the Wi-Fi-only and charging-only preference updates, logout, and network
 * requests. Network requests are routed by their request-type string in performNetworkCall to one
 * call method per request. Each call method runs the request on subscribeScheduler, may update the
 * local EverStoreManager before observeOn, then posts a result event on observerScheduler holding
 * either the result or a RetrofitError. The auth token in the shared NetworkState comes from the
 * current user, a later sign-in message or an import response, and is cleared on logout.
 */
package com.dorvevo.everalbumapp.stores;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvevo.docbrown.action.Flux;
import com.dorvevo.docbrown.dispatcher.Dispatcher;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.docbrown.store.Store;
import com.dorvevo.docbrown.store.StoreBus;
import com.dorvevo.docbrown.store.StoreMessage;
import com.dorvevo.everalbumapp.albums.AlbumSaveRunnable;
import com.dorvevo.everalbumapp.broadcastreceivers.EnvironmentStateChangeReceiver;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.stores.actions.network.ChargingOnlyUploadCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.NetworkCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.UpdateWifiCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.albums.AddAlbumContributorsCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.albums.AddPhotosToAlbumCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.albums.CreateAlbumCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.albums.DeleteAlbumCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.albums.DeleteMemorableFromAlbumCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.albums.EditAlbumCoverPhotoCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.albums.EditAlbumNameCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.HideMemorablesCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.users.DropboxImportCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.users.FacebookImportCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.users.GoogleImportCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.users.InstagramImportCallAction;
import com.dorvevo.everalbumapp.stores.actions.network.users.SendDeviceTokenCallAction;
import com.dorvevo.everalbumapp.stores.events.network.ChargingOnlyUploadEvent;
import com.dorvevo.everalbumapp.stores.events.network.NetworkWifiOnlyEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.AddAlbumContributorsResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.AddPhotosToAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.CreateAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.DeleteAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.DeleteMemorableFromAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.EditAlbumCoverPhotoResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.EditAlbumNameResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.HideMemorablesResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.DropboxImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.FacebookImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.GoogleImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.InstagramImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.SendDeviceTokenResultEvent;
import com.dorvevo.everalbumapp.stores.messages.UserSignInMessage;
import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.CurrentUser;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evernet.Client;
import com.dorvevo.evernet.NetworkState;
import com.dorvevo.everstore.EverStoreManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The storeBus field and the postEvent method used below are not declared here; the storeBus
 * passed to super is the one read by listenForAuthToken.
 */
public class NetworkStore extends Store implements GlobalStateActions, GlobalStateDataKeys
{
    /**
     * Flux type that sends an action to performNetworkCall; the constants after it are not Flux
     * types but values of NetworkCallAction.getRequestType().
     */
    public static final String ACTION_NETWORK_REQUEST = "a_network_request";
    /**
     * Each request type below has exactly one case in performNetworkCall, which casts the action
     * to the matching subclass, so a type sent with the wrong action class throws
     * ClassCastException during dispatch.
     */
    public static final String DELETE_ALBUM = "delete_album";
    public static final String DELETE_MEMORABLES_FROM_ALBUM = "delete_memorables_from_album";
    public static final String POST_ADD_ALBUM_CONTRIBUTORS = "post_add_album_contributors";
    public static final String POST_ADD_PHOTO_TO_ALBUM = "post_add_photo_to_album";
    public static final String POST_CREATE_ALBUM = "post_create_album";
    public static final String POST_DROPBOX_IMPORT = "post_dropbox_import";
    public static final String POST_FACEBOOK_IMPORT = "post_facebook_import";
    public static final String POST_GOOGLE_IMPORT = "post_google_import";
    public static final String POST_HIDE_MEMORABLES = "post_hide_memorables";
    public static final String POST_INSTAGRAM_IMPORT = "post_instagram_import";
    public static final String POST_SEND_DEVICE_TOKEN = "post_send_device_token";
    public static final String PUT_EDIT_ALBUM_COVER_PHOTO = "put_edit_album_cover_photo";
    public static final String PUT_EDIT_ALBUM_NAME = "put_edit_album_name";

    /**
     * Shared with the Client side of the app through its setters: this store writes the auth token
     * and the Wi-Fi-only flag into it.
     */
    private final NetworkState networkState;
    private final EverStoreManager everStoreManager;
    /**
     * Not final because setClient can swap it; only calls started after the swap use the new
     * client.
     */
    private Client client;
    /**
     * Starts as the inverse of the cellular-upload preference and is replaced by each
     * "a_update_wifi_only" action.
     */
    private boolean wifiOnly;
    /**
     * Not read from preferences, so it stays false until the first "a_update_charging_only" action
     * arrives.
     */
    private boolean chargingOnly;

    // Threading Properties
    private Scheduler subscribeScheduler;
    /**
     * Result callbacks, and therefore every postEvent and every auth-token update from an import,
     * run on this scheduler; blocking store work is placed before observeOn so it does not run
     * here.
     */
    private Scheduler observerScheduler;

    /**
     * Production constructor that supplies its own schedulers and otherwise defers to the full
     * constructor.
     */
    public NetworkStore(Context context, Dispatcher dispatcher, EverEventBus everEventBus,
                        StoreBus storeBus, EverStoreManager everStoreManager,
                        CurrentUser currentUser, SharedPreferencesManager sharedPreferencesManager,
                        NetworkState networkState, Client client)
    {
        // Each instance gets its own single-thread executor, so requests run one at a time in
        // dispatch order, while results are delivered on the Android main thread.
        this(
                context,
                dispatcher,
                everEventBus,
                storeBus,
                everStoreManager,
                currentUser,
                sharedPreferencesManager,
                Schedulers.from(Executors.newSingleThreadExecutor()),
                AndroidSchedulers.mainThread(),
                networkState,
                client
        );
    }

    /**
     * Full constructor that takes the schedulers as parameters, so tests or callers can supply
     * others.
     */
    public NetworkStore(Context context, Dispatcher dispatcher, EverEventBus everEventBus,
                        StoreBus storeBus, EverStoreManager everStoreManager,
                        CurrentUser currentUser, SharedPreferencesManager sharedPreferencesManager,
                        Scheduler subscribeScheduler, Scheduler observerScheduler,
                        NetworkState networkState, Client client) {

        super(dispatcher, everEventBus, storeBus);
        this.networkState = networkState;
        this.everStoreManager = everStoreManager;
        this.client = client;

        // With a signed-in user the token is set at once; otherwise the store waits for the first
        // sign-in message, so calls made before sign-in run with whatever token NetworkState
        // already holds.
        if (currentUser != null) {
            networkState.setAuthToken(currentUser.auth_token);
        } else {
            listenForAuthToken();
        }

        // A true cellular-upload preference means uploads may use any network, so wifiOnly is its
        // negation, e.g. preference false gives wifiOnly true and setWIFI(true).
        boolean cellularData = sharedPreferencesManager.getCellularUploadPreference();
        wifiOnly = !cellularData;
        networkState.setWIFI(wifiOnly);
        EnvironmentStateChangeReceiver.toggle(context, !cellularData);

        this.subscribeScheduler = subscribeScheduler;
        this.observerScheduler = observerScheduler;
    }

    /**
     * take(1) ends the subscription after the first sign-in message, so a later sign-in is only
     * picked up if logout calls this again.
     */
    private void listenForAuthToken() {
        storeBus.listenForMessage(UserSignInMessage.class).take(1).subscribe(new Action1<StoreMessage>() {
            @Override
            public void call(StoreMessage storeMessage) {
                // The cast assumes every message for UserSignInMessage.class is that type; the
                // token it carries replaces any token in NetworkState.
                networkState.setAuthToken(((UserSignInMessage) storeMessage).getAuthToken());
            }
        });
    }

    /**
     * Replaces the client for later requests; observables already subscribed keep the previous
     * client's work.
     */
    public void setClient(Client client) {
        this.client = client;
    }

    @Override
    protected void onDispatch(Flux flux) {
        // Types not listed here fall through without effect.
        switch (flux.getType()) {
            case "a_update_charging_only":
                // The action must be non-null; the assert checks this only when Java assertions
                // are enabled.
                assert flux.getAction() != null;
                // Unlike Wi-Fi-only, this flag is only kept and broadcast here; NetworkState is
                // not told about it.
                chargingOnly = ((ChargingOnlyUploadCallAction) flux.getAction()).isChargingOnlyUpload();
                postEvent(new ChargingOnlyUploadEvent(chargingOnly));
                break;
            case "a_update_wifi_only":
                assert flux.getAction() != null;
                wifiOnly = ((UpdateWifiCallAction) flux.getAction()).isWifiUpload();
                // NetworkState is updated before the event is posted, so listeners reacting to the
                // event already see the new setting there.
                networkState.setWIFI(wifiOnly);
                postEvent(new NetworkWifiOnlyEvent(wifiOnly));
                break;
            case ACTION_NETWORK_REQUEST:
                final NetworkCallAction networkCallAction = (NetworkCallAction) flux.getAction();
                performNetworkCall(networkCallAction);
                break;
            // The token is cleared and a fresh one-shot listener is set up, so the next sign-in
            // restores a token without rebuilding the store.
            case "a_log_out":
                networkState.setAuthToken(null);
                listenForAuthToken();
                break;
        }
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isChargingOnly() {
        return chargingOnly;
    }

    /**
     * Returns false with no network; when wifiOnly is false any connected network qualifies; when
     * it is true only TYPE_WIFI does. Example: wifiOnly true and a mobile network gives false;
     * wifiOnly false and the same network gives true.
     */
    public boolean isOnRightNetwork(NetworkInfo currentNetworkInfo) {
        return currentNetworkInfo != null && (isWifiOnly() && currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                || !isWifiOnly());
    }

    /**
     * Request types with no case here are ignored and produce no event.
     */
    private void performNetworkCall(NetworkCallAction networkCallAction) {
        switch (networkCallAction.getRequestType()) {
            case POST_HIDE_MEMORABLES:
                callHideMemorables((HideMemorablesCallAction) networkCallAction);
                break;
            case POST_CREATE_ALBUM:
                callCreateAlbum((CreateAlbumCallAction) networkCallAction);
                break;
            case POST_ADD_PHOTO_TO_ALBUM:
                callAddPhotosToAlbum((AddPhotosToAlbumCallAction) networkCallAction);
                break;
            case PUT_EDIT_ALBUM_NAME:
                callEditAlbumName((EditAlbumNameCallAction) networkCallAction);
                break;
            case PUT_EDIT_ALBUM_COVER_PHOTO:
                callEditAlbumCoverPhoto((EditAlbumCoverPhotoCallAction) networkCallAction);
                break;
            case DELETE_ALBUM:
                callDeleteAlbum((DeleteAlbumCallAction) networkCallAction);
                break;
            case POST_ADD_ALBUM_CONTRIBUTORS:
                callAddAlbumContributors((AddAlbumContributorsCallAction) networkCallAction);
                break;
            case DELETE_MEMORABLES_FROM_ALBUM:
                callDeleteMemorableFromAlbum((DeleteMemorableFromAlbumCallAction) networkCallAction);
                break;
            case POST_FACEBOOK_IMPORT:
                callFacebookImport((FacebookImportCallAction) networkCallAction);
                break;
            case POST_DROPBOX_IMPORT:
                callDropboxImport((DropboxImportCallAction) networkCallAction);
                break;
            case POST_GOOGLE_IMPORT:
                callGoogleImport((GoogleImportCallAction) networkCallAction);
                break;
            case POST_INSTAGRAM_IMPORT:
                callInstagramImport((InstagramImportCallAction) networkCallAction);
                break;
            case POST_SEND_DEVICE_TOKEN:
                callSendDeviceToken((SendDeviceTokenCallAction) networkCallAction);
                break;
        }
    }

    /**
     * Hides memorables on the server, marks the locally stored copies hidden, and posts the first
     * one marked, or null when none were.
     */
    private void callHideMemorables(HideMemorablesCallAction hideMemorablesAction) {
        client.hideMemorables(hideMemorablesAction.getMemorableIds())
                .map(new Func1<List<List<JsonElement[]>>, Memorable>() {
                    @Override
                    public Memorable call(List<List<JsonElement[]>> response) {
                        // Only the first inner list of the response is read, and element 0 of each
                        // array is taken as a memorable id.
                        ArrayList<Memorable> hiddenMems = new ArrayList<>();
                        Memorable memorable;
                        // An empty outer list skips the store entirely and yields a null result,
                        // which still posts a success event with no error.
                        if (response.isEmpty()) {
                            memorable = null;
                        } else {
                            for (JsonElement[] resultElements : response.get(0)) {
                                // Ids not found locally are skipped. Example: ids 5 and 9 returned
                                // with only 9 stored gives one saved item, memorable 9, as the
                                // result.
                                Memorable mem = everStoreManager.getMemorableBlocking(resultElements[0].getAsLong());

                                if (mem != null) {
                                    mem.setIsHidden((short) 1);
                                    hiddenMems.add(mem);
                                }
                            }
                            // Runs even when the list is empty. An empty first inner list
                            // therefore saves nothing and returns null.
                            everStoreManager.saveItemsBlocking(hiddenMems);
                            memorable = hiddenMems.isEmpty() ? null : hiddenMems.get(0);
                        }

                        return memorable;
                    }
                })
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<Memorable>() {
                    @Override
                    public void call(Memorable response) {
                        postEvent(new HideMemorablesResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, including one thrown while saving in map, ends the stream
                        // here and becomes an error event with a null result.
                        postEvent(new HideMemorablesResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Creates an album from a name and memorable ids; the Album returned by AlbumSaveRunnable is
     * what the success event carries.
     */
    private void callCreateAlbum(CreateAlbumCallAction createAlbumCallAction) {
        client.createAlbum(createAlbumCallAction.getAlbumName(), createAlbumCallAction.getMemorableIds())
                .map(new Func1<List<List<JsonElement[]>>, Album>() {
                    @Override
                    public Album call(List<List<JsonElement[]>> response) {
                        return new AlbumSaveRunnable(response).run();
                    }
                })
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<Album>() {
                    @Override
                    public void call(Album response) {
                        postEvent(new CreateAlbumResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new CreateAlbumResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }


    /**
     * Adds memorables to an existing album, updates the local copy as a side effect, and reports
     * the raw server response with the action's album.
     */
    private void callAddPhotosToAlbum(final AddPhotosToAlbumCallAction addPhotosToAlbumCallAction)
    {
        client.addPhotosToAlbum(addPhotosToAlbumCallAction.getAlbum().getAlbumId(), addPhotosToAlbumCallAction.getMemorableIds())
                .doOnNext(new Action1<List<List<JsonElement[]>>>() {
                    @Override
                    public void call(List<List<JsonElement[]>> response) {
                        // This constructor takes the existing album from the action along with the
                        // response, unlike callCreateAlbum, which passes only the response.
                        AlbumSaveRunnable albumSaveRunnable =
                                new AlbumSaveRunnable(
                                        addPhotosToAlbumCallAction.getAlbum(),
                                        response
                                );
                        albumSaveRunnable.run();
                    }
                })
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<List<List<JsonElement[]>>>() {
                    @Override
                    public void call(List<List<JsonElement[]>> response) {
                        // The album in the event is the one from the action, not a reloaded copy,
                        // and it is included on failure as well so listeners know which album the
                        // error concerns.
                        postEvent(
                                new AddPhotosToAlbumResultEvent(
                                            response,
                                            addPhotosToAlbumCallAction.getAlbum(),
                                            null
                                )
                        );
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(
                                new AddPhotosToAlbumResultEvent(
                                            null,
                                            addPhotosToAlbumCallAction.getAlbum(),
                                            asRetrofitError(throwable)
                                )
                        );
                    }
                });
    }

    /**
     * Renames an album, saves the server's copy and posts the version re-read from the local
     * store.
     */
    private void callEditAlbumName(final EditAlbumNameCallAction editAlbumNameCallAction)
    {
        client
                .editAlbumName(
                        editAlbumNameCallAction.getAlbumId(),
                        editAlbumNameCallAction.getAlbumName()
                )
                .map(new Func1<Album, Album>() {
                    @Override
                    public Album call(Album album) {
                        everStoreManager.saveItemsBlocking(Collections.singletonList(album));

                        // Re-reading by the returned id makes the event carry what the store holds
                        // after the save rather than the raw server object.
                        return everStoreManager.getAlbumBlocking(album.getAlbumId());
                    }
                })
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<Album>() {
                    @Override
                    public void call(Album response) {
                        postEvent(new EditAlbumNameResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new EditAlbumNameResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Same save-then-reload flow as callEditAlbumName, applied to changing the cover photo.
     */
    private void callEditAlbumCoverPhoto(EditAlbumCoverPhotoCallAction coverPhotoCallAction) {
        client.editAlbumCoverPhoto(coverPhotoCallAction.getAlbumId(), coverPhotoCallAction.getCoverPhotoId())
                .map(new Func1<Album, Album>() {
                    @Override
                    public Album call(Album album) {
                        everStoreManager.saveItemsBlocking(Collections.singletonList(album));

                        return everStoreManager.getAlbumBlocking(album.getAlbumId());
                    }
                })
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<Album>() {
                    @Override
                    public void call(Album response) {
                        postEvent(new EditAlbumCoverPhotoResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new EditAlbumCoverPhotoResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Deletes an album on the server and then locally; the server's JsonObject is what the success
     * event carries.
     */
    private void callDeleteAlbum(final DeleteAlbumCallAction deleteAlbumCallAction)
    {
        client.deleteAlbum(deleteAlbumCallAction.getAlbum().getAlbumId())
                .doOnNext(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // The local delete uses the album object from the action, not anything
                        // parsed from the response.
                        everStoreManager.deleteItemsBlocking(
                                Collections.singletonList(deleteAlbumCallAction.getAlbum())
                        );
                    }
                })
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        postEvent(new DeleteAlbumResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new DeleteAlbumResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Shares an album with contributors; the local store is not touched and the server's
     * JsonObject is passed straight to the event.
     */
    private void callAddAlbumContributors(AddAlbumContributorsCallAction addAlbumContributorsCallAction) {
        client.addAlbumContributors(addAlbumContributorsCallAction.getShareRequest())
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        postEvent(new AddAlbumContributorsResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new AddAlbumContributorsResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Removes one memorable from an album on the server and then from the local album link,
     * identified by the album id and memorable id.
     */
    private void callDeleteMemorableFromAlbum(final DeleteMemorableFromAlbumCallAction deleteMemorableFromAlbumCallAction)
    {
        client.deleteMemorableFromAlbum(
                deleteMemorableFromAlbumCallAction.getAlbumId(),
                deleteMemorableFromAlbumCallAction.getMemorable().getMemorableId()
        )
                .doOnNext(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject jsonObject) {
                        // Runs only after the server call succeeds, so a failed request leaves the
                        // local link intact.
                        everStoreManager.deleteMemorableFromAlbumBlocking(
                                deleteMemorableFromAlbumCallAction.getAlbumId(),
                                deleteMemorableFromAlbumCallAction.getMemorable().getMemorableId()
                        );
                    }
                })
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        // The success event carries the memorable from the action rather than the
                        // server response, which is ignored.
                        postEvent(
                                new DeleteMemorableFromAlbumResultEvent(
                                        deleteMemorableFromAlbumCallAction.getMemorable(),
                                        null
                                )
                        );
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new DeleteMemorableFromAlbumResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Each import call returns a CurrentUser, whose auth token replaces the one in NetworkState on
     * the observer thread before the result event is posted.
     */
    private void callFacebookImport(FacebookImportCallAction facebookImportCallAction) {
        client.facebookImport(facebookImportCallAction.getAccessToken())
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser response) {
                        // Set before postEvent so listeners of the result event already run with
                        // the new token.
                        networkState.setAuthToken(response.auth_token);
                        postEvent(new FacebookImportResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new FacebookImportResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Same flow as the other imports, with the selected folders sent along with the access token.
     */
    private void callDropboxImport(DropboxImportCallAction dropboxImportCallAction) {
        client.dropboxImport(dropboxImportCallAction.getAccessToken(), dropboxImportCallAction.getFolders())
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser response) {
                        networkState.setAuthToken(response.auth_token);
                        postEvent(new DropboxImportResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new DropboxImportResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Same token-replacing import flow as callFacebookImport, using a Google access token.
     */
    private void callGoogleImport(GoogleImportCallAction googleImportCallAction) {
        client.googleImport(googleImportCallAction.getAccessToken())
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser response) {
                        networkState.setAuthToken(response.auth_token);
                        postEvent(new GoogleImportResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new GoogleImportResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Same token-replacing import flow as callFacebookImport, using an Instagram access token.
     */
    private void callInstagramImport(InstagramImportCallAction instagramImportCallAction) {
        client.instagramImport(instagramImportCallAction.getAccessToken())
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser response) {
                        networkState.setAuthToken(response.auth_token);
                        postEvent(new InstagramImportResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new InstagramImportResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Sends the device token request and posts the raw HTTP Response with no local store change.
     */
    private void callSendDeviceToken(SendDeviceTokenCallAction sendDeviceTokenCallAction) {
        client.sendDeviceToken(sendDeviceTokenCallAction.getTokenRequest())
                .subscribeOn(subscribeScheduler)
                .observeOn(observerScheduler)
                .subscribe(new Action1<Response>() {
                    @Override
                    public void call(Response response) {
                        postEvent(new SendDeviceTokenResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        postEvent(new SendDeviceTokenResultEvent(null, asRetrofitError(throwable)));
                    }
                });
    }

    /**
     * Returns the client currently set, which may be one given to setClient after construction.
     */
    public Client getClient() {
        return client;
    }

    /**
     * An error that is not a RetrofitError, for example one thrown while saving the response, is
     * wrapped as an unexpected error instead of failing the cast.
     */
    private static RetrofitError asRetrofitError(Throwable throwable) {
        // A RetrofitError is returned as is, so a network failure keeps its original details in
        // the posted event.
        return throwable instanceof RetrofitError
                ? (RetrofitError) throwable
                : RetrofitError.unexpectedError(null, throwable);
    }
}
