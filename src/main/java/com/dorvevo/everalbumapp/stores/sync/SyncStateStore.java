/*
 * Drives a numbered, resumable sync sequence (steps 0 to 8) from dispatched Flux actions and
 * event-stream events, and keeps the current step in the shared SyncProgress singleton. onFlux and
 * triggerSync enter resumeSync, which starts the work for the current step through the API, the
 * store queries or the SyncScheduler. The public continue and on methods are what advance the
 * step, and only when it is still current. A log out sets resumePending, so the next active-check
 * made by an in-flight step fails once and the chain stops. Most background work is subscribed on
 * subscribeScheduler, and results are handled on observeScheduler.
 */
package com.dorvevo.everalbumapp.stores.sync;

import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.model.Album;
import com.dorvevo.model.ImportState;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.actions.Flux;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.Event;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.flux.event.StoreSubscriber;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader;
import com.dorvevo.everalbumapp.sync.RemoteSyncTask;
import com.dorvevo.everalbumapp.security.EncryptedKeyStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.ids.IdAction;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.GetMemorablesByIdRequest;
import com.dorvevo.everalbumapp.stores.events.ItemListEvent;
import com.dorvevo.everalbumapp.stores.events.KeyFlagEvent;
import com.dorvevo.everalbumapp.stores.events.LoadingEvent;
import com.dorvevo.everalbumapp.stores.events.results.ErrorEvent;
import com.dorvevo.everalbumapp.stores.events.results.ListErrorEvent;
import com.dorvevo.everalbumapp.stores.sync.scheduler.SyncScheduler;
import com.dorvevo.everalbumapp.stores.sync.services.LocalSyncIntentService;
import com.dorvevo.everalbumapp.stores.sync.services.UploadMemorablesIntentService;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.everstore.StoreQueries;

import timber.log.Timber;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes to actions, kicks off sync operations, and stores sync state.
 */
public class SyncStateStore extends StoreSubscriber {

  private final EvernetApi api;
  private final UserStore userStore;
  private final Dispatcher dispatcher;
  private final EncryptedKeyStore keyStore;
  private final LocalFolderPreferenceManager folderPreferences;
  private final StoreQueries storeQueries;
  /**
   * Steps 2 and 3 through 7 hand their work to this scheduler, and each step advances only when
   * the matching public continue or on method of this class is called.
   */
  private final SyncScheduler scheduler;
  private final NotificationAlbumLoader albumLoader;
  /**
   * Most Observable work here subscribes on this scheduler and then observes results and posts
   * events on observeScheduler.
   */
  private Scheduler subscribeScheduler;
  private Scheduler observeScheduler;

  /**
   * Set by resetSyncState. The first compareAndSet afterward, from consumeResumePending,
   * isSyncActive or triggerSync, returns true and clears it, so only one check after a log out
   * sees it.
   */
  private final AtomicBoolean resumePending;
  /**
   * Non-null once the KeyFlagEvent subscription exists, and it guards that subscription so
   * repeated calls, such as the one on each log out, never add a second one.
   */
  private Subscription subscription;

  public SyncStateStore(FluxStore fluxStore, EventBus fluxBus,
                        EventStream eventStream, EvernetApi api,
                        UserStore userStore, Dispatcher dispatcher,
                        EncryptedKeyStore keyStore,
                        LocalFolderPreferenceManager folderPreferences,
                        StoreQueries storeQueries,
                        SyncScheduler scheduler,
                        NotificationAlbumLoader loader) {
    // By default each store gets its own single-thread executor, so this store's background work
    // runs one task at a time in submission order, and results are observed on the Android main
    // thread.
    this(fluxStore, fluxBus, eventStream, api, userStore, dispatcher, keyStore, folderPreferences, storeQueries, scheduler, loader,
            Schedulers.from(Executors.newSingleThreadExecutor()), AndroidSchedulers.mainThread());
  }

  public SyncStateStore(FluxStore fluxStore, EventBus fluxBus,
                        EventStream eventStream, EvernetApi api,
                        UserStore userStore, Dispatcher dispatcher,
                        EncryptedKeyStore keyStore,
                        LocalFolderPreferenceManager folderPreferences,
                        StoreQueries storeQueries,
                        SyncScheduler scheduler,
                        NotificationAlbumLoader loader,
                        Scheduler subscribeScheduler,
                        Scheduler observeScheduler) {
    super(fluxStore, fluxBus, eventStream);
    this.api = api;
    this.userStore = userStore;
    this.dispatcher = dispatcher;
    this.keyStore = keyStore;
    this.folderPreferences = folderPreferences;
    this.storeQueries = storeQueries;
    this.scheduler = scheduler;
    this.albumLoader = loader;
    this.subscribeScheduler = subscribeScheduler;
    this.observeScheduler = observeScheduler;

    // Starts false, so no check is blocked until a log out resets the state.
    resumePending = new AtomicBoolean();
    // A KeyFlagEvent triggers syncs only when the user is logged out or not yet synced at
    // construction, or after a log out.
    if (!userStore.isLoggedIn() || !userStore.isUserSynced())
      subscribeKeyFlagEvents();
    // Because of take(1), only the first LoadingEvent starts an upload. startMemorableUpload still
    // does nothing unless the user is logged in by then.
    if (!userStore.isLoggedIn() || !userStore.isUserVerified())
      subscribeLoadingEvents();
  }

  protected void subscribeKeyFlagEvents() {
    if (subscription == null) {
      subscription = eventStream.observe(KeyFlagEvent.class)
              .subscribe(new Action1<Event>() {
                @Override
                public void call(Event event) {
                  // Each KeyFlagEvent re-enters the sync from whatever step SyncProgress holds.
                  triggerSync();
                }
              });
    }
  }

  private void subscribeLoadingEvents() {
    eventStream.observe(LoadingEvent.class)
            .take(1)
            .subscribe(new Action1<Event>() {
              @Override
              public void call(Event loadingEvent) {
                startMemorableUpload();
              }
            });
  }

  @Override
  protected void onFlux(Flux action) {
    Timber.tag("SyncStateStore").d("SyncStateStore action triggered via Flux %s", action.getType());
    String actionId = action.getType();
    // Action types not listed here fall through and are ignored.
    switch (actionId) {
      case "a_app_foregrounded":
      case "a_trigger_sync":
        logMessage("=== onDispatch === ACTION_TRIGGER_SYNC");
        triggerSync();
        break;

      case "start_local_sync":
        IdAction localSyncAction = ((IdAction) action.getAction());
        // The cast runs before the assert, so a payload of another type fails with
        // ClassCastException whether or not assertions are enabled.
        assert localSyncAction != null;
        // The id of the IdAction is used as the delay in milliseconds before the local sync
        // runs.
        logMessage("=== onDispatch === START_LOCAL_SYNC delay = " + localSyncAction.getId());
        scheduleLocalSync(localSyncAction.getId());
        break;

      case "get_all_memorables":
        logMessage("=== onDispatch === GET_ALL_MEMORABLES");
        // This runs the memorables step outside resumeSync, and the step only advances later if
        // SyncProgress is then at step 3.
        callGetAllMemorables();
        break;

      case "get_memorables_by_id":
        logMessage("=== onDispatch === GET_MEMORABLES_BY_ID");
        GetMemorablesByIdRequest idGetAction =
                ((GetMemorablesByIdRequest) action.getAction());
        assert idGetAction != null;
        // Fetches and stores the given memorables without touching the sync step.
        fetchMemorablesById(idGetAction.getMemorableIds());
        break;

      case "post_sync_albums_by_id":
        logMessage("=== onDispatch === SYNC_ALBUMS_BY_ID");
        IdAction albumAction = (IdAction) action.getAction();
        assert albumAction != null;
        // Loads and stores one album, and leaves the step counter unchanged.
        syncAlbumById(albumAction.getId());
        break;

      case "a_log_out":
        logMessage("=== onDispatch === ACTION_LOG_OUT");
        // Reloads folder preferences, deletes key files and clears SyncProgress. resetSyncState
        // then makes the next active-check of a step in flight fail once, and the last call makes
        // sure KeyFlagEvents start syncs again.
        folderPreferences.reloadFolders();
        keyStore.deleteKeyFiles();
        SyncProgress.clearInstance();
        resetSyncState();
        subscribeKeyFlagEvents();
        break;
    }

  }

  /**
   * Synchronous method that checks sync states and begins the sync operations.
   */
  private void triggerSync() {
    // Clears a pending reset first so this fresh start is not cancelled by it. Example: after a
    // log out sets resumePending, a trigger consumes it here, and isSyncActive in the resumed step
    // then depends only on login.
    resumePending.compareAndSet(true, false);
    if (userStore.isLoggedIn() && SyncProgress.getInstance().isSyncInProgress()) {
      resumeSync();
    }
  }

  /**
   * Note: this method is called in all sync branches after an async task to resume the sync sequence.
   * This method calls the certain procedure based on the current progress step in the sync process.
   */
  private void resumeSync() {
    Timber.tag("SyncStateStore").d("Resuming sync %s", SyncProgress.getInstance().getCurrentSyncStep());
    // Steps 0, 3, 5, 6 and 7 need a synced user; otherwise they call incrementSyncStep and recurse
    // into the next step. Step 8 never recurses, and a value outside 0 to 8 matches no case, so
    // the chain stops until the next trigger.
    switch (SyncProgress.getInstance().getCurrentSyncStep()) {
      case 0:
        if (userStore.isUserSynced()) {
          logMessage("=== resumeSync === REFRESH_SESSION");
          refreshSession();
        } else {
          new SyncProgress.SyncProgressBuilder()
                  .incrementSyncStep()
                  .build();
          resumeSync();
        }
        break;

      case 1:
        logMessage("=== resumeSync === ASSIGN_USER_ID_TO_MEMORABLES");
        assignUserIdToMemorables();
        break;

      case 2:
        logMessage("=== resumeSync === SYNC_LOCAL");
        // A delay of 0 schedules the local sync as soon as the scheduler allows. The chain only
        // continues when continueSyncAfterLocalSync is called.
        scheduleLocalSync(0L);
        break;

      case 3:
        if (userStore.isUserSynced()) {
          logMessage("=== resumeSync === SYNC_MEMORABLES");
          callGetAllMemorables();
        } else {
          new SyncProgress.SyncProgressBuilder()
                  .incrementSyncStep()
                  .build();
          resumeSync();
        }
        break;

      case 4:
        logMessage("=== resumeSync === MEMORABLE_UPLOAD");
        // This step is left only through onMemorableUploadComplete.
        startMemorableUpload();
        break;

      case 5:
        if (userStore.isUserSynced()) {
          logMessage("=== resumeSync === SYNC_ALBUMS");
          callSyncAllAlbums();
        } else {
          new SyncProgress.SyncProgressBuilder()
                  .incrementSyncStep()
                  .build();
          resumeSync();
        }
        break;

      case 6:
        if (userStore.isUserSynced()) {
          logMessage("=== resumeSync === SYNC_IMPORTS");
          callGetImportSources();
        } else {
          new SyncProgress.SyncProgressBuilder()
                  .incrementSyncStep()
                  .build();
          resumeSync();
        }
        break;

      case 7:
        if (userStore.isUserSynced()) {
          logMessage("=== resumeSync === SYNC_USER_INFO");
          callSyncUserInfo();
        } else {
          new SyncProgress.SyncProgressBuilder()
                  .incrementSyncStep()
                  .build();
          resumeSync();
        }
        break;

      case 8:
        logMessage("=== resumeSync === SYNC_FINISH");
        // Ends the run, and nothing further resumes until the next trigger.
        new SyncProgress.SyncProgressBuilder()
                .resetSyncStepIfFinished()
                .build();
        break;
    }
  }

  /**
   * Copies local properties of the current user onto the refreshed user and stores it.
   */
  private void applyUserSession(CurrentUser user) {
    // The stored user is dereferenced directly, so it must exist when a refreshed user arrives.
    CurrentUser currentUser = userStore.getUser();

    //transfer these local properties back to the new user
    user.setNewRegistration(currentUser.getNewRegistration());
    if (!user.getRole().equals(currentUser.getRole())) {
      user.setLocalToken(currentUser.getRole());
    }

    userStore.setUser(user);
  }

  /**
   * Leaves the REFRESH_SESSION step if still on it and continues the sync.
   */
  private void continueResume() {
    // The guard keeps a refresh result that arrives after the step has moved on from advancing it
    // a second time.
    if (SyncProgress.getInstance().getCurrentSyncStep() == 0) {
      new SyncProgress.SyncProgressBuilder()
              .incrementSyncStep()
              .build();
    }

    resumeSync();
  }

  /**
   * Step: REFRESH_SESSION
   */
  private void refreshSession() {
    // When the sync is inactive nothing happens, and the chain waits at step 0 for the next
    // trigger; this check also consumes a pending reset.
    if (isSyncActive()) {
      // A session refreshed within the window skips the network call and moves on.
      if (isSessionExpired()) {
        api.getCurrentUser()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(new Action1<CurrentUser>() {
                             @Override
                             public void call(CurrentUser response) {
                               applyUserSession(response);
                               // The time is recorded before the step advances, so a later
                               // isSessionExpired check sees it.
                               recordRefreshTime();
                               continueResume();
                             }
                           },
                        new Action1<Throwable>() {
                          @Override
                          public void call(Throwable throwable) {
                            if (throwable instanceof EvernetError) {
                              EvernetError error = (EvernetError) throwable;
                              //special case where the member couldn't be found or the auth token has expired
                              if (error.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN ||
                                      error.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                // The chain stops here instead of calling continueResume, and the
                                // log-out action is dispatched in its place.
                                dispatchLogOut();
                                return;
                              }
                            }

                            //otherwise just continue with the sync
                            continueResume();
                          }
                        });
      } else {
        continueResume();
      }
    }
  }

  /**
   * Dispatches a log out action.
   */
  private void dispatchLogOut() {
    dispatcher.dispatch("a_log_out");
  }

  // The session is refreshed at most every 15 minutes.
  private boolean isSessionExpired() {
    // The comparison is strict, so exactly 900000 ms after the last call still counts as fresh,
    // while 900001 ms counts as expired.
    return System.currentTimeMillis() - SyncProgress.getInstance().getLastRefreshSessionCall() > 900000L;
  }

  private void recordRefreshTime() {
    new SyncProgress.SyncProgressBuilder()
            .setLastRefreshSessionCall(System.currentTimeMillis())
            .build();
  }

  /**
   * Step: ASSIGN_USER_ID_TO_MEMORABLES
   */
  private synchronized void assignUserIdToMemorables() {
    if (isSyncActive()) {
      // The step advances on an emission only while the sync is active and still at step 1, so
      // later emissions do not advance it again.
      storeQueries.getSyncState(userStore.getUser().getId())
              .subscribeOn(subscribeScheduler)
              .observeOn(observeScheduler)
              .subscribe(new Action1<Object>() {
                           @Override
                           public void call(Object o) {
                             if (isSyncActive() && SyncProgress.getInstance().getCurrentSyncStep() == 1) {
                               new SyncProgress.SyncProgressBuilder()
                                       .incrementSyncStep()
                                       .build();
                               resumeSync();
                             }
                           }
                         },
                      new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                          // An error is only logged, and the step stays at 1 until a later trigger
                          // reruns it.
                          Timber.tag("SyncStateStore").e(throwable, "Error assigning user id to memorables");
                        }
                      });
    }
  }

  /**
   * Step: SYNC_LOCAL
   */
  private synchronized void scheduleLocalSync(long postDelayMillis) {
    // A pending reset is consumed here and skips the local sync once. Otherwise no new run is
    // scheduled while LocalSyncIntentService reports one running, and the delay comes from
    // START_LOCAL_SYNC's id or 0 from step 2.
    if (!consumeResumePending()) {
      if (LocalSyncIntentService.isRunning()) {
        Timber.tag("SyncStateStore").d("Local sync task is already running");
      } else {
        scheduler.scheduleLocalSync(postDelayMillis);
      }
    }
  }


  /**
   * Moves from 2 to 3 only if the step is still 2, but it requests memorables whenever the sync is
   * active, so a local sync that finishes while another step is current still triggers a
   * memorables fetch.
   */
  public synchronized void continueSyncAfterLocalSync() {
    logMessage("=== continueSyncAfterLocalAsync ===");
    if (isSyncActive()) {
      if (SyncProgress.getInstance().getCurrentSyncStep() == 2) {
        new SyncProgress.SyncProgressBuilder()
                .incrementSyncStep()
                .build();
      }
      callGetAllMemorables();
    }
  }

  /**
   * Step: SYNC_MEMORABLES
   */
  private synchronized void callGetAllMemorables() {
    if (isSyncActive()) {
      logMessage("=== callGetAllMemorables ===");
      // New or logged-out users skip the download, and recordMemorablesSynced(false) still moves 3
      // to 4 and starts the upload without updating the last-sync time.
      if (shouldGetAllMemorables()) {
        scheduler.requestAllMemorables();
      } else {
        //push it to the upload step if we can't sync memorables
        recordMemorablesSynced(false);
      }
    }
  }

  private boolean shouldGetAllMemorables() {
    return userStore.isLoggedIn() && !userStore.isNewUser();
  }

  /**
   * A null error means success. The ErrorEvent goes to unregister on observeScheduler, while the
   * step bookkeeping below continues at once on the calling thread.
   */
  public synchronized void continueSyncAfterMemorables(EvernetError error) {
    logMessage("=== continueSyncAfterMemorablesAsync ===");

    final ErrorEvent errorEvent = new ErrorEvent(error);
    Observable.just(errorEvent)
            .observeOn(observeScheduler)
            .subscribe(new Action1<ErrorEvent>() {
              @Override
              public void call(ErrorEvent errorEvent) {
                unregister(errorEvent);
              }
            });

    recordMemorablesSynced(error == null);
  }

  /**
   * The success time is written only when success is true. The method goes straight to
   * startMemorableUpload instead of resumeSync, and it starts the upload even when the step was
   * not 3.
   */
  private void recordMemorablesSynced(boolean success) {
    SyncProgress.SyncProgressBuilder syncProgressBuilder = new SyncProgress.SyncProgressBuilder();
    if (success) {
      syncProgressBuilder.setLastMemorablesRemoteSync(System.currentTimeMillis());
    }

    if (SyncProgress.getInstance().getCurrentSyncStep() == 3) {
      syncProgressBuilder.incrementSyncStep();
    }

    syncProgressBuilder.build();
    startMemorableUpload();
  }

  private void fetchMemorablesById(long[] ids) {
    api.getMemorables(ids)
            .doOnNext(new Action1<ApiResponse>() {
              @Override
              public void call(ApiResponse response) {
                if (isSyncActive()) {
                  // Runs on the subscribeScheduler thread, because doOnNext sits before observeOn.
                  // It is skipped when the sync is inactive, and that check also consumes a
                  // pending reset.
                  new RemoteSyncTask(storeQueries, response, null).run();
                }
              }
            })
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(new Action1<ApiResponse>() {
                         @Override
                         public void call(ApiResponse apiResponse) {

                         }
                       },
                    new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                        if (isSyncActive()) {
                          Timber.tag("SyncStateStore").d(throwable, "Get memorables by Id error");
                        }
                      }
                    });
  }

  /**
   * Step: MEMORABLE_UPLOAD
   */
  private synchronized void startMemorableUpload() {
    if (isSyncActive()) {
      logMessage("=== startMemorableUpload ===");
      // Cancels any current upload before asking the scheduler for a new one.
      UploadMemorablesIntentService.cancelUpload();
      scheduler.uploadMemorables();
    }
  }


  public void onMemorableUploadComplete() {
    // Ignored unless the sync is active and at step 4, so an upload finishing outside a sync run,
    // such as one started by the first LoadingEvent, does not move the chain.
    if (isSyncActive() && SyncProgress.getInstance().getCurrentSyncStep() == 4) {
      new SyncProgress.SyncProgressBuilder()
              .incrementSyncStep()
              .build();
      resumeSync();
    }
  }

  /**
   * Step: SYNC_ALBUMS
   */
  private void callSyncAllAlbums() {
    if (!isSyncActive()) {
      logMessage("=== callSyncAllAlbums === not continuing");
    } else {
      logMessage("=== callSyncAllAlbums ===");
      scheduler.syncAllAlbums();
    }
  }

  public synchronized void continueSyncAfterAlbums(final ListErrorEvent errorListEvent) {
    logMessage("=== continueSyncAfterAlbumsAsync ===");
    Observable.just(errorListEvent)
            .observeOn(observeScheduler)
            .subscribe(new Action1<ListErrorEvent>() {
              @Override
              public void call(ListErrorEvent listErrorEvent) {
                unregister(listErrorEvent);
              }
            });

    // The album sync time is recorded even when the step is not 5, but only at step 5 does the
    // chain advance and resume.
    SyncProgress.SyncProgressBuilder syncProgressBuilder = new SyncProgress.SyncProgressBuilder();
    syncProgressBuilder.setLastAlbumRemoteSync(System.currentTimeMillis());

    if (SyncProgress.getInstance().getCurrentSyncStep() == 5) {
      syncProgressBuilder.incrementSyncStep();
      syncProgressBuilder.build();
      resumeSync();
    } else {
      syncProgressBuilder.build();
    }
  }

  private void syncAlbumById(long id) {
    Timber.tag("SyncStateStore").d("Synching album by id");

    // Has no isSyncActive check and no observeOn, so the insert and the empty onNext both run on
    // subscribeScheduler. take(1) keeps only the first album emitted.
    albumLoader.fetchAlbum(id)
            .take(1)
            .doOnNext(new Action1<Album>() {
              @Override
              public void call(Album album) {
                storeQueries.insertAll(Collections.singletonList(album));
              }
            })
            .subscribeOn(subscribeScheduler)
            .subscribe(new Action1<Album>() {
                         @Override
                         public void call(Album book) {
                         }
                       },
                    new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                        Timber.tag("SyncStateStore").d(throwable, "callSyncAllAlbumsId error :(");
                      }
                    });
  }

  /**
   * Step: SYNC_IMPORTS
   */
  private void callGetImportSources() {
    logMessage("=== callGetImportSources ===");
    // An inactive sync stops the chain. Imports older than 900000 ms go to the scheduler, and
    // otherwise the chain moves on at once with a null list, so no ItemListEvent is posted.
    if (!isSyncActive()) {
      logMessage("=== callGetImportSources === not continuing");
    } else if (isImportStale()) {
      scheduler.importSources();
    } else {
      logMessage("=== callGetImportSources === not getting import");
      continueSyncAfterImports(null);
    }
  }

  // Import sources are fetched at most every 15 minutes.
  private boolean isImportStale() {
    return System.currentTimeMillis() - SyncProgress.getInstance().getLastRefreshImportSourcesCall() > 900000L;
  }

  public synchronized void continueSyncAfterImports(List<ImportState> importStates) {
    Observable.just(importStates)
            .observeOn(observeScheduler)
            .subscribe(new Action1<List<ImportState>>() {
              @Override
              public void call(List<ImportState> importStates) {
                // A null list means nothing was fetched, so no ItemListEvent is posted.
                if (importStates != null) {
                  eventStream.post(new ItemListEvent(importStates));
                }
              }
            });

    if (SyncProgress.getInstance().getCurrentSyncStep() == 6) {
      new SyncProgress.SyncProgressBuilder()
              .incrementSyncStep()
              .build();
    }
    // resumeSync runs whether or not the step was 6, so it continues from whatever step is
    // current.
    resumeSync();
  }

  /**
   * Step: SYNC_USER_INFO
   */
  private void callSyncUserInfo() {
    if (isSyncActive()) {
      scheduler.updateUser();
    }
  }

  public synchronized void onUserInfoSynced() {
    // Moves 7 to 8 when 7 is current, and resumeSync then finishes the run at step 8.
    if (SyncProgress.getInstance().getCurrentSyncStep() == 7) {
      new SyncProgress.SyncProgressBuilder()
              .incrementSyncStep()
              .build();
    }
    resumeSync();
  }

  public synchronized boolean isSyncActive() {
    // This is not a pure query. A pending reset is consumed and reported as inactive once, and in
    // that case short-circuit evaluation skips the login check.
    return !consumeResumePending() && userStore.isLoggedIn();
  }

  public boolean consumeResumePending() {
    return resumePending.compareAndSet(true, false);
  }

  protected void resetSyncState() {
    // Sets the pending flag (nothing changes if it is already set) before resetting the step, so
    // the run in progress fails its next active-check once.
    resumePending.compareAndSet(false, true);
    new SyncProgress.SyncProgressBuilder().resetSyncStep().build();
  }

  private void logMessage(String msg) {
    // Sync trace logging is disabled.
  }

}
