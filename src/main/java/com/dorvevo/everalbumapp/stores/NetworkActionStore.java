/*
 * Turns network request actions from the flux stream into API calls, writes the results into the
 * local store, and posts a result event for each outcome. onFlux takes flux of type
 * "a_network_request" and hands it to dispatch. Dispatch picks a handler by the request's endpoint
 * string. Each handler builds an RxJava chain on apiClient that subscribes on the background
 * scheduler and delivers to the main-thread scheduler. It then posts a success or error event. The
 * auth token in authTokenHolder is shared state: it is cleared on log-out or on any ErrorEvent,
 * and refilled from an enabled KeyFlagEvent.
 */
package com.dorvevo.everalbumapp.stores;

import com.dorvevo.b.actions.Flux;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.c.profile.ProfileResponse;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.albums.AlbumLoader;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader;
import com.dorvevo.everalbumapp.stores.actions.network.ApiRequest;
import com.dorvevo.everalbumapp.stores.actions.network.DestroyFavoriteRequest;
import com.dorvevo.everalbumapp.stores.actions.network.CreateFavoriteRequest;
import com.dorvevo.everalbumapp.stores.actions.network.GetActivityRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.AddPhotosToAlbumRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.CreateAlbumRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.DeleteAlbumRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.DeleteMemorablesFromAlbumRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.EditAlbumCoverPhotoRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.EditAlbumNameRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.InviteAndShareRequest;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.HideMemorablesRequest;
import com.dorvevo.everalbumapp.stores.actions.network.sharing.PendingRequest;
import com.dorvevo.everalbumapp.stores.actions.network.auth.SendDeviceTokenRequest;
import com.dorvevo.everalbumapp.stores.events.KeyFlagEvent;
import com.dorvevo.everalbumapp.stores.events.ErrorEvent;
import com.dorvevo.everalbumapp.stores.events.MemorableIdsEvent;
import com.dorvevo.everalbumapp.stores.events.ReadyEvent;
import com.dorvevo.everalbumapp.stores.events.network.DorvevoActivityResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.sharing.InviteResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.AddPhotosToAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.AlbumJsonResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.CreateAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.DeleteAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.DeleteMemorableFromAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.EditAlbumCoverPhotoResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.EditAlbumNameResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.CreateFavoriteResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.DestroyFavoriteResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.HideMemorablesResultEvent;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.evernet.AuthTokenHolder;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.response.SyncResponse;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.flux.event.Event;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.flux.event.StoreSubscriber;
import com.dorvevo.model.Album;
import com.dorvevo.model.Favorite;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import timber.log.Timber;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This store listens to flux events of type {@link ApiRequest}. These events are either the base class, or always one of it's implementation
 * child classes.
 *
 * Once an event type is subscribed to, this store communicates with the API and posts a result flux to the event stream.
 */
public class NetworkActionStore extends StoreSubscriber {

    /**
     * Local store, read and written from inside the request chains, so those writes run on the
     * subscribe-on scheduler before the result reaches the main thread.
     */
    private final StoreQueries everStore;
    /**
     * Checked before most album and favorite calls, so an offline request fails at once with an
     * error event instead of reaching the API.
     */
    private final ConnectivityMonitor connectivity;
    /**
     * Holds the first-album flags that createAlbum sets after a successful create.
     */
    private final AppPreferences preferences;
    /**
     * Used only by getActivity, which blocks on it to attach a shared album to the response.
     */
    private final NotificationAlbumLoader albumLookup;
    /**
     * Holds the scheduler passed as subscribeOnScheduler and is used in every chain's subscribeOn
     * call, so API work and store writes run on it; the short constructor passes a single-thread
     * executor, so requests run one at a time in the order they were dispatched.
     */
    private Scheduler observeScheduler;
    /**
     * Holds the scheduler passed as observeOnScheduler and is used in every chain's observeOn
     * call; the short constructor passes the Android main thread, so result events are posted from
     * there.
     */
    private Scheduler subscribeScheduler;
    private EvernetApi apiClient;
    /**
     * Live KeyFlagEvent subscription; subscribeToSession checks it so that repeated log-outs never
     * stack more than one listener.
     */
    private Subscription sessionSubscription;
    /**
     * Live ErrorEvent subscription; created once in the constructor and guarded the same way as
     * sessionSubscription.
     */
    private Subscription logOutSubscription;
    /**
     * Shared with whatever reads the token for API calls; this store only sets it or clears it to
     * null.
     */
    private final AuthTokenHolder authTokenHolder;
    private final AnalyticsManager analytics;

    /**
     * Production constructor: delegates with a fresh single-thread executor for the API work and
     * the Android main thread for delivering results.
     */
    public NetworkActionStore(FluxStore fluxStore, EventBus eventBus, EventStream stream, StoreQueries storeQueries, 
                              ConnectivityMonitor connectivityMonitor, AppPreferences preferences, CurrentUser loggedInUser,
                              AuthTokenHolder authTokenHolder, EvernetApi apiClient, NotificationAlbumLoader albumLookup,
                              AnalyticsManager analytics) {

        // Each instance built this way creates its own executor thread.
        this(fluxStore, eventBus, stream, storeQueries, connectivityMonitor, preferences, loggedInUser,
                Schedulers.from(Executors.newSingleThreadExecutor()),
                AndroidSchedulers.mainThread(), authTokenHolder, apiClient, albumLookup, analytics);
    }

    /**
     * Full constructor; its explicit scheduler arguments let callers choose which threads run API
     * work and which deliver results.
     */
    public NetworkActionStore(FluxStore fluxStore, EventBus eventBus, EventStream stream, StoreQueries storeQueries, 
                              ConnectivityMonitor connectivityMonitor, AppPreferences preferences, CurrentUser loggedInUser,
                              Scheduler subscribeOnScheduler, Scheduler observeOnScheduler,
                              AuthTokenHolder authTokenHolder, EvernetApi apiClient, NotificationAlbumLoader albumLookup,
                              AnalyticsManager analytics) {
        // Must run first, since the subscriptions below use the eventStream that the superclass
        // provides.
        super(fluxStore, eventBus, stream);
        this.authTokenHolder = authTokenHolder;
        this.everStore = storeQueries;
        this.connectivity = connectivityMonitor;
        this.preferences = preferences;
        this.apiClient = apiClient;
        this.albumLookup = albumLookup;

        // With a logged-in user the token is known now; with none, the store waits for a
        // KeyFlagEvent to supply it.
        if (loggedInUser != null) {
            authTokenHolder.setAuthToken(loggedInUser.getAuthToken());
        } else {
            subscribeToSession();
        }

        // Registered in both cases, so a later error or log-out can clear the token whatever state
        // the store started in.
        subscribeToLogOut();

        // The constructor-parameter scheduler names and the field names are crossed, but each
        // chain uses subscribeOn(observeScheduler) and observeOn(subscribeScheduler), so the
        // subscribe-on argument still does the work and the observe-on argument still delivers.
        this.observeScheduler = subscribeOnScheduler;
        this.subscribeScheduler = observeOnScheduler;
        this.analytics = analytics;
    }

    /**
     * Treats any ErrorEvent as the end of the session: it clears the token and starts listening
     * for a new key.
     */
    private void subscribeToLogOut() {
        // The null-or-unsubscribed guard makes a second call harmless.
        if ((logOutSubscription == null) || logOutSubscription.isUnsubscribed()) {
            logOutSubscription = eventStream.observe(ErrorEvent.class).subscribe(new Action1<Event>() {
                @Override
                public void call(Event errorEvent) {
                    // Clearing the token first means requests issued before a new key arrives go
                    // out without the old one.
                    authTokenHolder.setAuthToken(null);
                    subscribeToSession();
                }
            });
        }
    }

    /**
     * Listens for KeyFlagEvents and, for the enabled ones only, stores their key as the auth
     * token; the subscription stays live, so every later enabled KeyFlagEvent replaces the token.
     */
    private void subscribeToSession() {
        if ((sessionSubscription == null) || sessionSubscription.isUnsubscribed()) {
            // The filter drops disabled flag events, so a disabled flag never overwrites or clears
            // the current token.
            sessionSubscription = eventStream.observe(KeyFlagEvent.class).filter(new Func1<Event, Boolean>() {
                @Override
                public Boolean call(Event keyFlagEvent) {
                    return ((KeyFlagEvent) keyFlagEvent).getEnabled();
                }
            }).subscribe(new Action1<Event>() {
                @Override
                public void call(Event keyFlagEvent) {
                    authTokenHolder.setAuthToken(((KeyFlagEvent) keyFlagEvent).getKey());
                }
            });
        }
    }

    /**
     * Reacts to two flux types only, network requests and log-out; every other type is ignored.
     */
    @Override
    protected void onFlux(Flux flux) {
        boolean isValidActionEvent = flux.getType().equals("a_network_request");

        if (isValidActionEvent) {
            // The action is cast to ApiRequest without a check, so a "a_network_request" flux must
            // carry an ApiRequest or a ClassCastException is thrown here.
            dispatch((ApiRequest) flux.getAction());
        } else if (flux.getType().equals("a_log_out")) {
            // Log-out is handled the same way as an ErrorEvent: it drops the token and waits for
            // the next enabled key.
            authTokenHolder.setAuthToken(null);
            subscribeToSession();
        }
    }

    /**
     * Maps the endpoint string to its handler and casts the request to the matching subclass; an
     * endpoint with no case is silently ignored, and a request whose class does not match its
     * endpoint fails with a ClassCastException.
     */
    private void dispatch(ApiRequest request) {
        switch (request.getEndpoint()) {

            case "post_create_album":
                createAlbum((CreateAlbumRequest) request);
                break;
            case "post_referral":
                postReferral((PendingRequest) request);
                break;
            case "get_activity":
                getActivity((GetActivityRequest) request);
                break;
            case "put_edit_album_name":
                editAlbumName((EditAlbumNameRequest) request);
                break;
            case "post_add_photo_to_album":
                addPhotosToAlbum((AddPhotosToAlbumRequest) request);
                break;
            case "post_invite_and_share":
                inviteAndShare((InviteAndShareRequest) request);
                break;
            case "put_edit_album_cover_photo":
                editAlbumCoverPhoto((EditAlbumCoverPhotoRequest) request);
                break;
            case "delete_album":
                deleteAlbum((DeleteAlbumRequest) request);
                break;
            case "delete_memorables_from_album":
                deleteMemorableFromAlbum((DeleteMemorablesFromAlbumRequest) request);
                break;
            case "post_hide_memorables":
                hideMemorables((HideMemorablesRequest) request);
                break;
            case "post_create_favorite":
                createFavorite((CreateFavoriteRequest) request);
                break;
            case "post_destroy_favorite":
                destroyFavorite((DestroyFavoriteRequest) request);
                break;
            case "post_send_device_token":
                sendDeviceToken((SendDeviceTokenRequest) request);
                break;
        }
    }

    /**
     * Sends a referral built from the request's activity; unlike most handlers it has no
     * connectivity check, so an offline failure reaches the error action instead.
     */
    private void postReferral(final PendingRequest request) {
        apiClient.createReferral(request.getActivity())
            .subscribeOn(observeScheduler)
            .observeOn(subscribeScheduler)
            .subscribe(new Action1<ProfileResponse>() {
              @Override
              public void call(ProfileResponse profileResponse) {
                  // A paid user in the response also triggers a ReadyEvent, and it is posted
                  // before the InviteResultEvent; a response without a user skips this step.
                  if ((profileResponse.user != null) && profileResponse.user.isPaid()) {
                      eventStream.post(new ReadyEvent());
                  }

                  // Success carries the response together with the activity's recipients, taken
                  // from the original request rather than from the response.
                  post(new InviteResultEvent(profileResponse, request.getActivity().getRecipients(), null));
              }
          }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                  // On failure both the response and the recipients are null, and only the
                  // converted error is set.
                  post(new InviteResultEvent(null, null, toEvernetError(throwable)));
              }
          });
    }

    /**
     * Fetches activity for a user and, when the shared item is an album, attaches the locally
     * loaded Album to the response before it is posted.
     */
    private void getActivity(final GetActivityRequest request) {
        apiClient.getActivity(request.getUserId())
                .doOnNext(new Action1<SyncResponse>() {
                    @Override
                    public void call(SyncResponse response) {
                        // Reads "shareable_type" from the share JSON; a missing field would throw
                        // inside the chain and reach the error action.
                        String shareType = response.share.get("shareable_type").getAsString();

                        if (shareType.equals("Album")) {
                            long albumId = response.share.get("shareable_id").getAsLong();

                            // Only a positive id triggers the lookup; for example, a shareable_id
                            // of 0 leaves response.album unset.
                            if (albumId > 0) {
                                // toBlocking().first() waits for the album inside doOnNext, on the
                                // subscribe-on scheduler, so the main thread never blocks; if the
                                // loader emits nothing, first() throws and the chain ends in the
                                // error action.
                                Album album = (Album) albumLookup.loadAlbum(albumId).toBlocking().first();
                                response.album = album;
                            }
                        }
                    }
                })
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<SyncResponse>() {
                    @Override
                    public void call(SyncResponse response) {
                        post(new DorvevoActivityResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        post(new DorvevoActivityResultEvent(null, toEvernetError(throwable)));
                    }
                });
    }

    /**
     * Hides memorables on the server, deletes the returned ids from the local store, then posts a
     * MemorableIdsEvent and a HideMemorablesResultEvent.
     */
    private void hideMemorables(final HideMemorablesRequest request) {
        apiClient.hideMemorables(request.getMemorableIds())
            .map(new Func1<List<List<JsonElement[]>>, Memorable>() {
                @Override
                public Memorable call(List<List<JsonElement[]>> groupedBatch) {
                    // Stays null when the server returns no groups, so the success event then
                    // carries a null memorable and a null error.
                    Memorable memorable = null;
                    
                    if (!groupedBatch.isEmpty()) {
                        // Only the first group is read; any later groups in the response are
                        // ignored.
                        List<JsonElement[]> items = groupedBatch.get(0);

                        long [] memorableIds = new long[items.size()];

                        for (int i = 0; i < items.size(); i++) {
                            JsonElement [] item = items.get(i);
                            // The id is the first element of each item array; for example, items
                            // [[42, ...], [43, ...]] give memorableIds {42, 43}.
                            memorableIds[i] = item[0].getAsLong();
                        }

                        // Deletes locally only after the server succeeded; the store is then
                        // queried by the first id, and whatever it returns becomes the result
                        // memorable.
                        everStore.deleteByIds(memorableIds);
                        memorable = everStore.getMemorable(memorableIds[0]);
                    }

                    return memorable;
                }
            })
            .subscribeOn(observeScheduler)
            .observeOn(subscribeScheduler)
            .subscribe(new Action1<Memorable>() {
                @Override
                public void call(Memorable memorable) {
                    // The id event carries the ids from the request, not from the response, and it
                    // goes out before the result event.
                    eventStream.post(new MemorableIdsEvent(request.getMemorableIds()));
                    post(new HideMemorablesResultEvent(memorable, null));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    post(new HideMemorablesResultEvent(null, toEvernetError(throwable)));
                }
            });
    }
    
    /**
     * Favorites a memorable: when offline it posts an error at once; when online it stores the
     * returned Favorite before posting it.
     */
    private void createFavorite(final CreateFavoriteRequest request) {
        final long memorableId = request.getMemorableId();

        if (!connectivity.isNetworkConnected()) {
            // The offline error wraps an IOException whose message comes from resolveString, so it
            // falls back to "Connection Error" if the resource cannot be loaded.
            post(new CreateFavoriteResultEvent(memorableId,
                    null,
                    EvernetError.fromThrowable(new IOException(resolveString(R.string.no_connectivity)))));
        } else {
            apiClient.favoriteMemorable(memorableId)
                    .doOnNext(new Action1<Favorite>() {
                        @Override
                        public void call(Favorite favorite) {
                            // The insert happens in doOnNext on the background scheduler, so the
                            // Favorite is already stored when the success event is posted.
                            everStore.insertAll(Collections.singletonList(favorite));
                        }
                    })
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<Favorite>() {
                        @Override
                        public void call(Favorite favorite) {
                            post(new CreateFavoriteResultEvent(memorableId, favorite, null));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            post(new CreateFavoriteResultEvent(memorableId, null, toEvernetError(throwable)));
                        }
                    });
        }
    }


    /**
     * Unfavorites a memorable; the favorite id from the request is used only for the local delete,
     * while the API call takes just the memorable id.
     */
    private void destroyFavorite(DestroyFavoriteRequest request) {
        final long memorableId = request.getMemorableId();
        final long favoriteId = request.getFavoriteId();

        if (!connectivity.isNetworkConnected()) {
            post(new DestroyFavoriteResultEvent(memorableId, EvernetError.fromThrowable(new IOException(resolveString(R.string.no_connectivity)))));
        } else {
            // Void stream: the local delete and the success post run only if the API emits an
            // item, so a call that completes with no item posts nothing.
            apiClient.unfavoriteMemorable(memorableId).doOnNext(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The "Memorable" string names the favorited object's type in the store's
                    // deleteFavorite call.
                    everStore.deleteFavorite(memorableId, "Memorable", favoriteId);
                }
            }).subscribeOn(observeScheduler)
            .observeOn(subscribeScheduler)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    post(new DestroyFavoriteResultEvent(memorableId, null));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    post(new DestroyFavoriteResultEvent(memorableId, toEvernetError(throwable)));
                }
            });
        }
    }


    /**
     * Creates an album from a name and photo ids, turns the grouped JSON response into an Album
     * with AlbumLoader, and posts it.
     */
    private void createAlbum(final CreateAlbumRequest request) {
        if (!connectivity.isNetworkConnected()) {
            // The failure form of the event also carries the flux type and the original request
            // alongside the error, on both the offline and the API-error path.
            post(new CreateAlbumResultEvent(null, 
                                            "a_network_request", 
                                            request, 
                                            EvernetError.fromThrowable(new IOException(resolveString(R.string.no_connectivity)))));
        } else {
            apiClient.createAlbum(request.getName(), request.getPhotoIds())
                .map(new Func1<List<List<JsonElement[]>>, Album>() {

                   @Override
                   public Album call(List<List<JsonElement[]>> albumPhotos) {
                       // The loader is built from the raw grouped response alone, since no Album
                       // exists yet; its getAlbum result is what the success event carries.
                       AlbumLoader albumLoader = new AlbumLoader(albumPhotos);
                       return albumLoader.getAlbum();
                   }
                })
               .subscribeOn(observeScheduler)
               .observeOn(subscribeScheduler)
               .subscribe(new Action1<Album>() {
                  @Override
                  public void call(Album album) {
                      // The first album created turns on the album share tip, once.
                      if (!preferences.hasCreatedFirstAlbum()) {
                          // Setting the created flag first makes this block run only after the
                          // first successful create; later creates leave the share tip flag as it
                          // is.
                          preferences.setHasCreatedFirstAlbum(true);
                          preferences.setShowAlbumShareNue(true);
                      }

                      post(new CreateAlbumResultEvent(album, null));
                  }
                }, new Action1<Throwable>() {
                   @Override
                   public void call(Throwable throwable) {
                       post(new CreateAlbumResultEvent(null,
                                                       "a_network_request", 
                                                       request, 
                                                       toEvernetError(throwable)));
                   }
                });
        }
    }

    /**
     * Adds photos to an existing album; on success the event carries the raw grouped response and
     * the request's Album object, not a freshly loaded one.
     */
    private void addPhotosToAlbum(final AddPhotosToAlbumRequest request) {
        if (!connectivity.isNetworkConnected()) {
            post(new AddPhotosToAlbumResultEvent(null,
                                                 "a_network_request",
                                                 request,
                                                 request.getAlbum(),
                                                 EvernetError.fromThrowable(new IOException(resolveString(R.string.no_connectivity)))));
        } else {
            // request.getAlbum() must be non-null here, since its id is read before the call is
            // made.
            apiClient.addPhotosToAlbum(request.getAlbum().getAlbumId(), request.getPhotoIds())
                .doOnNext(new Action1<List<List<JsonElement[]>>>() {
                    @Override
                    public void call(List<List<JsonElement[]>> albumPhotos) {
                        // The loader gets the existing album plus the response and its getAlbum()
                        // runs on the background scheduler; the return value is dropped, so only
                        // what getAlbum does to the passed album or store has any effect.
                        AlbumLoader albumLoader = new AlbumLoader(request.getAlbum(), albumPhotos);
                        albumLoader.getAlbum();
                    }
                })
               .subscribeOn(observeScheduler)
               .observeOn(subscribeScheduler)
               .subscribe(new Action1<List<List<JsonElement[]>>>() {
                 @Override
                 public void call(List<List<JsonElement[]>> albumPhotos) {
                      post(new AddPhotosToAlbumResultEvent(albumPhotos, request.getAlbum(), null));
                 }
                }, new Action1<Throwable>() {
                   @Override
                   public void call(Throwable throwable) {
                       post(new AddPhotosToAlbumResultEvent(null,
                                                            "a_network_request", 
                                                            request,
                                                            request.getAlbum(),
                                                            toEvernetError(throwable)));
                   }
                });
        }
    }

    /**
     * Renames an album, writes the returned album into the store, and posts the album as read back
     * from the store.
     */
    private void editAlbumName(final EditAlbumNameRequest request) {
        if (!connectivity.isNetworkConnected()) {
            post(new EditAlbumNameResultEvent(null, "a_network_request", request, EvernetError.fromThrowable(new IOException(resolveString(R.string.no_connectivity)))));
        } else {
            apiClient.renameAlbum(request.getAlbumId(), request.getName())
                    .map(new Func1<Album, Album>() {
                        @Override
                        public Album call(Album album) {
                            // Insert first, then reread by id, so the posted album reflects the
                            // stored record rather than only the server's response.
                            everStore.insertAll(Collections.singletonList(album));
                            return everStore.getContributor(album.getAlbumId());
                        }
                    })
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<Album>() {
                        @Override
                        public void call(Album album) {
                            post(new EditAlbumNameResultEvent(album, null));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            post(new EditAlbumNameResultEvent(null, "a_network_request", request, toEvernetError(throwable)));
                        }
                    });
        }
    }

    /**
     * Sets an album's cover photo and follows the same insert-then-reread path as editAlbumName.
     */
    private void editAlbumCoverPhoto(final EditAlbumCoverPhotoRequest request) {
        if (!connectivity.isNetworkConnected()) {
            post(new EditAlbumCoverPhotoResultEvent(null, "a_network_request", request, EvernetError.fromThrowable(new IOException(resolveString(R.string.no_connectivity)))));
        } else {
            apiClient.setAlbumCoverPhoto(request.getAlbumId(), request.getMemorableId())
                    .map(new Func1<Album, Album>() {
                        @Override
                        public Album call(Album album) {
                            everStore.insertAll(Collections.singletonList(album));
                            return everStore.getContributor(album.getAlbumId());
                        }
                    })
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<Album>() {
                        @Override
                        public void call(Album album) {
                            post(new EditAlbumCoverPhotoResultEvent(album, null));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            post(new EditAlbumCoverPhotoResultEvent(null, "a_network_request", request, toEvernetError(throwable)));
                        }
                    });
        }
    }

    /**
     * Deletes an album on the server and, only after that succeeds, removes the request's Album
     * from the store.
     */
    private void deleteAlbum(final DeleteAlbumRequest request) {
        if (!connectivity.isNetworkConnected()) {
            // This failure form takes two leading nulls, one for the server entry and one for the
            // memorable, followed by the flux type, the request and the error.
            post(new DeleteAlbumResultEvent(null,
                                            null,
                                            "a_network_request",
                                            request,
                                            EvernetError.fromThrowable(new IOException(resolveString(R.string.no_connectivity)))));
        } else {
             apiClient.deleteAlbum(request.getAlbum().getAlbumId())
                   .doOnNext(new Action1<JsonObject>() {
                       @Override
                       public void call(JsonObject entry) {
                           // The local delete uses the Album object from the request, not the
                           // server's response entry.
                           everStore.deleteAll(Collections.singletonList(request.getAlbum()));
                    }
                   })
                   .subscribeOn(observeScheduler)
                   .observeOn(subscribeScheduler)
                   .subscribe(new Action1<JsonObject>() {
                      @Override
                      public void call(JsonObject entry) {
                          // Success posts the server's entry with no memorable and no error.
                          post(new DeleteAlbumResultEvent(entry, null, null));
                      }
                   }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                          post(new DeleteAlbumResultEvent(null,
                                                          null, 
                                                          "a_network_request",
                                                          request,
                                                          toEvernetError(throwable)));
                      }
                   });
        }
    }

    /**
     * Sends an invitation with no connectivity check; an invite is recorded in analytics only when
     * the server call succeeds.
     */
    private void inviteAndShare(final InviteAndShareRequest request) {
        apiClient.createShare(request.getInvitation())
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<JsonObject>() {
                    @Override
                    public void call(JsonObject response) {
                        analytics.trackInviteSent();
                        post(new AlbumJsonResultEvent(response, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        post(new AlbumJsonResultEvent(null, toEvernetError(throwable)));
                    }
                });
    }

    /**
     * True only when the album JSON has a non-null "memorable_ids" and a "cover_photo" that is
     * present but JSON null; for example, {"memorable_ids":[7,9],"cover_photo":null} gives true,
     * and a missing cover_photo key gives false.
     */
    private boolean hasMissingCoverPhoto(JsonObject album) {
        return (album.has("memorable_ids") &&
               (album.has("cover_photo") &&
               !(album.get("memorable_ids").isJsonNull()) &&
               (album.get("cover_photo").isJsonNull())));
    }

    /**
     * Removes one memorable from an album, or deletes the whole album when that memorable is its
     * last, and posts a single result event either way.
     */
    private void deleteMemorableFromAlbum(final DeleteMemorablesFromAlbumRequest request) {
        final long albumId = request.getAlbumId();
        // getMemorables returns a single Memorable, and its id is what is removed.
        final Memorable memorable = request.getMemorables();
        final long memorableId = memorable.getMemorableId();

        if (!connectivity.isNetworkConnected()) {
            // Returns right away so that no store count or API call is made while offline.
            post(new DeleteMemorableFromAlbumResultEvent(memorable, EvernetError.fromThrowable(new IOException(resolveString(R.string.no_connectivity)))));
            return;
        }

        // take(1) uses only the first count emitted, so exactly one server request follows the
        // dispatch.
        everStore.countMemorablesByAlbum(albumId)
            .take(1)
            .flatMap(new Func1<Integer, Observable<NetworkResultEvent>>() {
                @Override
                public Observable<NetworkResultEvent> call(Integer count) {
                    // A count of 1 means the memorable being removed is the album's only one, so
                    // the whole album is deleted instead; for example, a count of 3 takes the else
                    // branch and removes just the one photo.
                    if (count == 1) {
                        // delete album
                        return apiClient.deleteAlbum(albumId)
                               .map(new Func1<JsonObject, NetworkResultEvent>() {
                                   @Override
                                   public NetworkResultEvent call(JsonObject entry) {
                                       // remove the last item from the album
                                       everStore.removeMemorableFromAlbum(albumId, memorableId);
                                       everStore.deleteMemorable(albumId);
                                       // The album-deletion result also carries the removed
                                       // memorable, so listeners get it on this path.
                                       return new DeleteAlbumResultEvent(entry, memorable, null);
                                   }
                               }).onErrorReturn(new Func1<Throwable, NetworkResultEvent>() {
                                   @Override
                                   public NetworkResultEvent call(Throwable throwable) {
                                       return new DeleteAlbumResultEvent(null, memorable, toEvernetError(throwable));
                                   }
                               });

                    } else {
                        // delete photo from album
                        return apiClient.removeAlbumMemorable(albumId, memorableId)
                                .flatMap(new Func1<JsonObject, Observable<Album>>() {
                                    @Override
                                    public Observable<Album> call(JsonObject albumJson) {
                                        // The local removal runs only after the server confirmed
                                        // it, and before any cover photo update.
                                        everStore.removeMemorableFromAlbum(albumId, memorableId);

                                        Observable<Album> result;

                                        if (hasMissingCoverPhoto(albumJson)) {
                                            // update album cover photo
                                            long updateCoverId = albumJson.getAsJsonArray("memorable_ids").get(0).getAsLong();

                                            // A failed cover update is logged here and then still
                                            // propagates, so the onErrorReturn below turns it into
                                            // an error result even though the photo was already
                                            // removed.
                                            result = apiClient.setAlbumCoverPhoto(albumId, updateCoverId)
                                                    .doOnError(new Action1<Throwable>() {
                                                        @Override
                                                        public void call(Throwable throwable) {
                                                            Timber.e(throwable, "error updating coverphoto");
                                                        }
                                                    });
                                        } else {
                                            // Emits a null album so the map step below still runs
                                            // once and posts success without storing anything.
                                            result  = Observable.just(null);
                                        }

                                        return result;
                                    }
                                }).map(new Func1<Album, NetworkResultEvent>() {
                                    @Override
                                    public NetworkResultEvent call(Album album) {
                                        if (album != null) {
                                            // Only an album returned by a cover update is stored;
                                            // the null from the no-update branch skips this step.
                                            everStore.insertAll(Collections.singletonList(album));
                                        }

                                        return new DeleteMemorableFromAlbumResultEvent(memorable, null);
                                    }
                                }).onErrorReturn(new Func1<Throwable, NetworkResultEvent>() {
                                    @Override
                                    public NetworkResultEvent call(Throwable throwable) {
                                        // Unlike the success event, the error event carries a null
                                        // memorable.
                                        return new DeleteMemorableFromAlbumResultEvent(null, toEvernetError(throwable));
                                    }
                                });
                    }
                }
            }).subscribeOn(observeScheduler)
              .observeOn(subscribeScheduler)
              .subscribe(new Action1<NetworkResultEvent>() {
                @Override
                public void call(NetworkResultEvent networkResultEvent) {
                    post(networkResultEvent);
                }
              });
    }


    /**
     * Registers the device's push token and discards the outcome in both directions.
     */
    private void sendDeviceToken(SendDeviceTokenRequest request) {
        apiClient.registerPushDevice(request.getDeviceToken())
            .subscribeOn(observeScheduler)
            .observeOn(subscribeScheduler)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // no-op
                }
            }, new Action1<Throwable>() {
                // Supplying an error action keeps a failed registration from reaching RxJava's
                // default handling, which throws OnErrorNotImplementedException when no error
                // action is given.
                @Override
                public void call(Throwable throwable) {
                   // no-op
                }
            });

    }
    
    /**
     * Normalizes any failure into an EvernetError: an unresolved host becomes the connectivity
     * message, an existing EvernetError passes through unchanged, and anything else is wrapped by
     * fromThrowable.
     */
    private EvernetError toEvernetError(Throwable throwable) {
        EvernetError error;

        // A DNS lookup failure most often means the device is offline, so it shares the same
        // message as the explicit offline checks above.
        if (throwable instanceof UnknownHostException) {
            error = new EvernetError(resolveString(R.string.no_connectivity));
        } else {
            error = (throwable instanceof EvernetError)
                    ? (EvernetError) throwable
                    : EvernetError.fromThrowable(throwable);
        }
        
        return error;
    }

    /**
     * Resolves a string resource through the app instance; if that lookup throws any
     * RuntimeException, such as one from a missing instance or resource, the fixed "Connection
     * Error" text is returned instead.
     */
    private String resolveString(int resourceId) {
        String result = "Connection Error";

        try {
            result = DorvevoApp.getInstance().getString(resourceId);
        }
        catch (RuntimeException e) {
            // no-op
        }

        return result;
    }

    /**
     * Returns the API client passed to the constructor, the same instance every handler in this
     * store uses.
     */
    public EvernetApi getApiClient() {
        return apiClient;
    }
}
