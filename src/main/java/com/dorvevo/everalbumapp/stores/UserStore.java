/*
 * Holds the signed-in user and the list of import sources, loads both from AppPreferences at
 * construction, and handles dispatched Flux actions by calling the Evernet API and posting result
 * events. Each network chain subscribes on observeScheduler and delivers results on
 * subscribeScheduler. Successful results change currentUser through setUser, or the import-source
 * list through storeImportSources; both persist to preferences before posting an event. Email
 * sign-in, sign-up, Facebook and Google sign-in all lead to onUserAuthenticated, which caches the
 * user, starts uploads and then runs any pending verification or share acceptance, while
 * clearSessionData undoes this state across the content provider, social sessions, analytics,
 * local stores and the React layer. Logged in means the cached user has a non-empty auth token,
 * and synced means that user is enabled.
 */
package com.dorvevo.everalbumapp.stores;

import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.activities.LauncherActivity;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.gcm.NotificationAlbumLoader;
import com.dorvevo.everalbumapp.payment.PaymentResult;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.events.InstagramAuthResultEvent;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.actions.network.InstagramTokenRequestException;
import com.dorvevo.everalbumapp.stores.actions.network.auth.AccessToken;
import com.dorvevo.everalbumapp.stores.actions.network.auth.LoginToken;
import com.dorvevo.everalbumapp.stores.actions.network.auth.PayloadHolder;
import com.dorvevo.everalbumapp.stores.actions.network.auth.ProfileHolder;
import com.dorvevo.everalbumapp.stores.actions.network.auth.RefreshToken;
import com.dorvevo.everalbumapp.stores.actions.network.auth.ResetPasswordAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.CallbackAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.DataAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.NameAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.PayloadAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.ResetAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.TextAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.TitleAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.UrlAction;
import com.dorvevo.everalbumapp.stores.events.network.users.ExportContentResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.RequestPasswordResetResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.ResetPasswordResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.SocialAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.UserAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.ActivateImportErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.ChangeBiometricConsentEvent;
import com.dorvevo.everalbumapp.stores.events.user.DeactivateAccountErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.EditCachedUserEvent;
import com.dorvevo.everalbumapp.stores.events.user.GetBiometricConsentRequiredEvent;
import com.dorvevo.everalbumapp.stores.events.user.ShareAcceptedEvent;
import com.dorvevo.everalbumapp.stores.events.user.UpdateCachedImportSourcesEvent;
import com.dorvevo.everalbumapp.stores.events.ErrorEvent;
import com.dorvevo.everalbumapp.stores.events.ItemListEvent;
import com.dorvevo.everalbumapp.stores.events.KeyFlagEvent;
import com.dorvevo.everalbumapp.stores.events.LoadingEvent;
import com.dorvevo.everalbumapp.stores.events.ReadyEvent;
import com.dorvevo.everalbumapp.stores.events.AuthTokenEvent;
import com.dorvevo.everalbumapp.stores.sync.SyncProgress;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetsService;
import com.dorvevo.everalbumapp.stores.upload.UploadNotificationHelper;
import com.dorvevo.everalbumapp.stores.upload.connectivity.ConnectivityMonitor;
import com.dorvevo.everalbumapp.sync.UserSyncTask;
import com.dorvevo.evernet.EvernetApi;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.request.PlayPurchase;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.everstore.StoreUris;
import com.dorvevo.b.actions.Flux;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.events.FluxStore;
import com.dorvevo.flux.event.Event;
import com.dorvevo.flux.event.EventStream;
import com.dorvevo.flux.event.StoreSubscriber;
import com.dorvevo.model.Album;
import com.dorvevo.model.ImportState;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.c.auth.AuthToken;
import com.dorvevo.c.sharing.SharePayload;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.storage.AsyncStorageModule;

import org.ocpsoft.prettytime.PrettyTime;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The superclass constructor receives the dispatcher, bus and event stream; this class reads the
 * inherited eventStream, calls the inherited post, and overrides onFlux to receive actions.
 */
public class UserStore extends StoreSubscriber {

    /**
     * Used to build the upload service intent, to read the Instagram string resources, and to
     * reach the content resolver during logout.
     */
    private final Context appContext;

    /**
     * Persistence layer.
     */
    private final AppPreferences localStore;

    /**
     * Local content store: it receives the user's contact row and synced memorables, answers album
     * queries by id, and is cleared on logout.
     */
    private final StoreQueries everstore;

    /**
     * Its logOut is called when a Facebook sign-in fails and again in clearSessionData.
     */
    private final AuthResultHelper socialAuth;

    /**
     * Passed to subscribeOn, so the API work of each chain starts here; the convenience
     * constructor supplies Schedulers.io().
     */
    private final Scheduler observeScheduler;

    /**
     * Passed to observeOn, so success and error callbacks run here; the convenience constructor
     * supplies the Android main thread.
     */
    private final Scheduler subscribeScheduler;

    /**
     * Its session is cleared, if one exists, on every successful authentication.
     */
    private final SocialManager socialProvider;

    private final EvernetApi evernetApi;

    private final AnalyticsManager analytics;

    private final ActivityLifecycleTracker activityProvider;

    /**
     * Loads the album attached to an accepted share whose shareable type is "Album".
     */
    private final NotificationAlbumLoader albumRepository;

    /**
     * Checked before password reset, reset, account deactivation and fallback verification; when
     * offline these post an error event at once and make no request.
     */
    private final ConnectivityMonitor connectivity;

    /**
     * Becomes true only for a_user_upload_resume with a ResetAction payload, and false on pause,
     * dismiss or backgrounding; it is read without synchronization.
     */
    protected boolean uploadResumed;

    /**
     * The logged-in user.
     */
    protected CurrentUser currentUser;

    /**
     * Import states as last received from the server or upserted locally; the whole list is
     * replaced by storeImportSources and reset on logout.
     */
    private List<ImportState> importSources;

    /**
     * Source names marked active locally before the server list confirms them; getSourceStatus
     * checks these first, and they are cleared when a full list arrives or on logout. Adds are not
     * checked for duplicates.
     */
    private List<String> activatedSourceNames;

    /**
     * Formats last-import times relative to now, in the default locale captured at construction.
     */
    private final PrettyTime prettyTime;

    private final CrashReporter errorReporter;

    /**
     * Convenience constructor that fills the two schedulers with Schedulers.io() for
     * observeScheduler and the main thread for subscribeScheduler.
     */
    public UserStore(
            Context appContext,
            FluxStore dispatch,
            EventBus bus,
            EventStream eventStream,
            AppPreferences localStore,
            StoreQueries everstore,
            AuthResultHelper socialAuth,
            SocialManager socialProvider,
            EvernetApi evernetApi,
            AnalyticsManager analytics,
            ActivityLifecycleTracker activityProvider,
            NotificationAlbumLoader albumRepository,
            ConnectivityMonitor monitor,
            CrashReporter errorReporter) {
        this(
                appContext,
                dispatch,
                bus,
                eventStream,
                localStore,
                everstore,
                socialAuth,
                Schedulers.io(),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                socialProvider,
                evernetApi,
                analytics,
                activityProvider,
                albumRepository,
                monitor,
                errorReporter);
    }

    /**
     * Takes both schedulers explicitly; all other arguments match the convenience constructor.
     */
    public UserStore(
            final Context appContext,
            final FluxStore dispatch,
            final EventBus bus,
            final EventStream eventStream,
            final AppPreferences localStore,
            final StoreQueries everstore,
            final AuthResultHelper socialAuth,
            final Scheduler observeScheduler,
            final Scheduler subscribeScheduler,
            final SocialManager socialProvider,
            final EvernetApi evernetApi,
            final AnalyticsManager analytics,
            final ActivityLifecycleTracker activityProvider,
            final NotificationAlbumLoader albumProvider,
            final ConnectivityMonitor monitor,
            final CrashReporter errorReporter) {

        super(dispatch, bus, eventStream);

        this.appContext = appContext;
        this.localStore = localStore;
        this.everstore = everstore;
        this.socialAuth = socialAuth;
        this.observeScheduler = observeScheduler;
        this.subscribeScheduler = subscribeScheduler;
        this.socialProvider = socialProvider;
        this.evernetApi = evernetApi;
        this.analytics = analytics;
        this.activityProvider = activityProvider;
        // The lists start empty so that, if preferences hold no import sources, loadImportSources
        // leaves an empty list instead of null.
        importSources = new ArrayList<>();
        activatedSourceNames = new ArrayList<>();
        albumRepository = albumProvider;
        connectivity = monitor;
        prettyTime = new PrettyTime(Locale.getDefault());
        this.errorReporter = errorReporter;

        // Runs last because initialize reads localStore, analytics, errorReporter and the lists
        // assigned above.
        initialize();
    }

    /**
     * The order matters: legacy preferences are migrated before the user is read, the user must be
     * loaded before analytics identification and the upload check, and the event subscriptions are
     * attached last.
     */
    private void initialize() {
        // migrate legacy preferences
        localStore.migrateLegacyPreferences();
        // init user
        try {
            // If reading the stored user throws, the exception goes to the crash reporter and
            // currentUser stays null, so the store starts logged out.
            currentUser = localStore.getEaPrefUser();
        } catch (Exception e) {
            errorReporter.logException(e);
        }
        // Receives null when no user is stored or the read failed.
        analytics.identify(currentUser);
        loadImportSources();
        // Depends on currentUser loaded above; a stored user with a non-empty token that is
        // enabled restarts the upload service at startup.
        startUploadIfNeeded();
        subscribeImportSourceEvents();
        subscribePremiumEvents();
    }

    /**
     * Both conditions are needed: a user from the verification fallback has a token but is
     * disabled, so no upload service is started for it.
     */
    private void startUploadIfNeeded() {
        if (isLoggedIn() && isUserSynced()) {
            UploadNotificationHelper.startUploadService(new Intent(appContext, UploadAssetsService.class), appContext);
        }
    }

    /**
     * A null result from preferences keeps the current list rather than replacing it, so later
     * loops over importSources never see null.
     */
    void loadImportSources() {
        List<ImportState> sources = localStore.getImportSources();
        if (sources != null) {
            importSources = sources;
        }
    }

    /**
     * Every ItemListEvent replaces the cached list; a change event is posted only when the new
     * list differs by equals.
     */
    private void subscribeImportSourceEvents() {
        eventStream.observe(ItemListEvent.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // The cast assumes the items of every ItemListEvent are ImportState objects.
                List<ImportState> importStates = ((ItemListEvent) event).getItems();
                setImportSourcesIfChanged(importStates);
            }
        });
    }

    private void subscribePremiumEvents() {
        // take(1) limits this to the first ReadyEvent; later ReadyEvents are ignored because the
        // subscription completes after one item.
        eventStream.observe(ReadyEvent.class).take(1).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // setAccountPlan dereferences currentUser, so this needs a cached user when the
                // first ReadyEvent arrives.
                setAccountPlan("premium");
            }
        });
    }

    /**
     * Routes on the action's type string, and unknown types fall to the default case and are
     * ignored. Each case casts the payload to the type its handler expects, so a payload of
     * another type throws ClassCastException.
     */
    @Override
    protected void onFlux(Flux action) {
        switch (action.getType()) {
            case "a_sign_in":
                assert action.getAction() != null;
                signIn((PayloadHolder) action.getAction());
                break;
            case "action_verify_and_accept":
                verifyAndAccept();
                break;
            case "action_sign_up":
                assert action.getAction() != null;
                signUp((ProfileHolder) action.getAction());
                break;
            case "a_request_password_reset":
                assert action.getAction() != null;
                requestPasswordReset((RefreshToken) action.getAction());
                break;
            case "a_reset_password":
                assert action.getAction() != null;
                resetPassword((ResetPasswordAction) action.getAction());
                break;
            case "action_facebook_sign_in":
                assert action.getAction() != null;
                signInWithFacebook((LoginToken) action.getAction());
                break;
            case "action_google_sign_in":
                assert action.getAction() != null;
                signInWithGoogle((AccessToken) action.getAction());
                break;
            case "a_cache_user_data":
                assert action.getAction() != null;
                // Replaces the cached user through setUser, which persists it, identifies it for
                // analytics and crash reports, and posts EditCachedUserEvent.
                final CurrentUser user = ((DataAction) action.getAction()).getData();
                setUser(user);
                break;
            case "a_import_source_cache":
                assert action.getAction() != null;
                // Marks the source active locally without an API call; the server list later
                // clears this marker when it arrives.
                addActiveSource(((NameAction) action.getAction()).getName());
                break;
            case "a_activate_import_source":
                assert action.getAction() != null;
                activateImportSource((PayloadAction) action.getAction());
                break;
            case "a_activate_instagram_import_source":
                assert action.getAction() != null;
                activateInstagramImportSource((TitleAction) action.getAction());
                break;
            case "a_deactivate_import_source":
                assert action.getAction() != null;
                deactivateImportSource((TextAction) action.getAction());
                break;
            case "a_reactivate_import_source":
                assert action.getAction() != null;
                reactivateImportSource((UrlAction) action.getAction());
                break;
            case "a_export_content":
                exportContent();
                break;
            case "a_deactivate_account":
                deactivateAccount();
                break;
            case "a_user_upload_resume":
                // Payloads of any other type leave the flag unchanged.
                if (action.getAction() instanceof ResetAction) {
                    uploadResumed = true;
                }
                break;
            // Dismissal and pause share one branch and both clear the flag.
            case "a_dismiss_feed_upload_resumed":
            case "a_user_upload_paused":
                uploadResumed = false;
                break;
            case "a_app_backgrounded":
                uploadResumed = false;
                break;
            case "a_get_biometric_consent_required":
                checkBiometricConsentRequired();
                break;
            case "a_change_biometric_consent":
                changeBiometricConsent((CallbackAction) action.getAction());
                break;
            case "a_log_out":
                logOut();
                break;
            default:
                break;
        }
    }

    private void recordLastSyncTime() {
        new SyncProgress.SyncProgressBuilder()
                .setLastRefreshSessionCall(System.currentTimeMillis())
                .build();
    }

    private void recordLocalChangeTime() {
        new SyncProgress.SyncProgressBuilder()
                .setLastRefreshImportSourcesCall(System.currentTimeMillis())
                .build();
    }

    /**
     * Reads both pending tokens from preferences and picks a path. If the user is logged in and
     * synced, a verification token leads to verify-then-accept, or else a share token alone leads
     * to accept. If the user is not logged in, only a verification token counts: it signs in
     * through the fallback and a share token alone is ignored. If the user is logged in but not
     * enabled, only the share is accepted.
     */
    private void verifyAndAccept() {

        final String verificationToken = localStore.getVerificationToken();
        final String shareToken = localStore.getAcceptToken();

        // Both checks read currentUser, so the branch taken depends on the user cached at the
        // moment of the call.
        if (isLoggedIn() && isUserSynced()) {

            if (!StringUtils.isNullOrEmpty(verificationToken)) {
                verifyAndAcceptShare(verificationToken, shareToken);
            } else if (!StringUtils.isNullOrEmpty(shareToken)) {
                acceptShare(shareToken);
            }

        } else if (!isLoggedIn()) {

            if (!StringUtils.isNullOrEmpty(verificationToken)) {
                verifyAndAcceptFallback(verificationToken, shareToken);
            }

        } else {
            // already signed in, accept share only
            if (!StringUtils.isNullOrEmpty(shareToken)) {
                acceptShare(shareToken);
            }
        }
    }

    /**
     * Accepts the invite, attaches its content through resolveShareContent, then stores the
     * response and posts ShareAcceptedEvent. Both the error handler and the completion handler
     * clear the stored tokens, so a pending share is attempted once whatever the outcome.
     */
    private void
    acceptShare(final String shareToken) {

        evernetApi
                .acceptInvite(shareToken)
                .flatMap(resolveShareContent())
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<ShareInvitation>() {
                    @Override
                    public void call(ShareInvitation share) {
                        localStore.setShareAcceptedResponse(share);
                        post(new ShareAcceptedEvent(share, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // The event carries a null share and the wrapped error, so listeners can
                        // tell failure from success by which field is set.
                        post(new ShareAcceptedEvent(null, EvernetError.fromThrowable(error)));
                        localStore.saveTokens(null, null);
                        Timber.tag("AcceptShareError").e(error, "error accepting share");
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // clear share token
                        localStore.saveTokens(null, null);
                    }
                });
    }

    /**
     * Verifies the user and accepts the pending share.
     * @param verificationToken The verification token.
     * @param shareToken The share token to access share content.
     */
    private void
    verifyAndAcceptShare(final String verificationToken,
                         final String shareToken) {

        // Verifies the user first and requests the invite only after verification emits; the rest
        // of the chain matches acceptShare, including clearing tokens on error or completion.
        evernetApi
                .verifyUser(verificationToken)
                .flatMap(new Func1<Void, Observable<ShareInvitation>>() {
                    @Override
                    public Observable<ShareInvitation>
                    call(Void v) {
                        // With no share token the inner observable is empty, so no
                        // ShareAcceptedEvent is posted and only the completion handler runs to
                        // clear the tokens.
                        return shareToken != null ?
                                evernetApi.acceptInvite(shareToken) : Observable.empty();
                    }
                })
                .flatMap(resolveShareContent())
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<ShareInvitation>() {
                    @Override
                    public void call(ShareInvitation share) {
                        localStore.setShareAcceptedResponse(share);
                        post(new ShareAcceptedEvent(share, null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        post(new ShareAcceptedEvent(null, EvernetError.fromThrowable(error)));
                        localStore.saveTokens(null, null);
                        Timber.tag("VerifyUserError").e(error, "error verifying user");
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // clear tokens
                        localStore.saveTokens(null, null);
                    }
                });
    }

    /**
     * Signs in with the verification token when no session exists. Offline, it posts the
     * no-connectivity error and leaves the stored tokens in place. The signed-in user is stored
     * through updateUserSession rather than setUser, so no EditCachedUserEvent is posted and no
     * upload is started.
     */
    private void verifyAndAcceptFallback(final String verificationToken,
                                         final String shareToken) {

        if (!connectivity.isNetworkConnected()) {
            String message = getLocalizedString(R.string.no_connectivity);
            post(new ShareAcceptedEvent(null, EvernetError.fromThrowable(new IOException(message))));

        } else {
            evernetApi
                    .signInWithVerificationToken(verificationToken)
                    .observeOn(subscribeScheduler)
                    .doOnNext(new Action1<CurrentUser>() {
                        @Override
                        public void call(CurrentUser user) {
                            // Marking the user disabled makes isUserSynced false, and makes a
                            // later signUp call registerGuest instead of register.
                            user.setEnabled(false);
                            updateUserSession(user);
                            currentUser = user;
                            // Carries the new token with enabled false, so listeners see a session
                            // that is not yet fully registered.
                            eventStream.post(new KeyFlagEvent(user.getAuthToken(), user.getEnabled()));
                        }
                    })
                    .observeOn(observeScheduler)
                    .flatMap(new Func1<CurrentUser, Observable<ShareInvitation>>() {
                        @Override
                        public Observable<ShareInvitation>
                        call(CurrentUser user) {
                            return shareToken != null ?
                                    evernetApi.acceptInvite(shareToken) : Observable.empty();
                        }
                    })
                    .flatMap(resolveShareContent())
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<ShareInvitation>() {
                        @Override
                        public void call(ShareInvitation share) {
                            localStore.setShareAcceptedResponse(share);
                            post(new ShareAcceptedEvent(share, null));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            post(new ShareAcceptedEvent(null, EvernetError.fromThrowable(error)));
                            localStore.saveTokens(null, null);
                            Timber.tag("VerifyUserError").e(error, "error verifying user");
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // clear tokens
                            localStore.saveTokens(null, null);
                        }
                    });
        }
    }

    /**
     * Returns a function that fills in a share's content. Album shares load the album, other
     * shares with ids fetch and store those memorables and attach them from the local store, and
     * any other share passes through unchanged. getShareable is read before the type check, so
     * each share must have a non-null shareable.
     */
    private Func1<ShareInvitation, Observable<ShareInvitation>>
    resolveShareContent() {
        return new Func1<ShareInvitation, Observable<ShareInvitation>>() {
            @Override
            public Observable<ShareInvitation>
            call(final ShareInvitation share) {

                final long[] ids = share.getShareable().getIds();

                if ("Album".equals(share.getShareableType())) {
                    // take(1) keeps only the first album emitted, so the share is emitted once and
                    // the chain can complete.
                    return albumRepository
                            .loadAlbum(share.getShareable().getAlbumId())
                            .take(1)
                            .map(new Func1<Album, ShareInvitation>() {
                                @Override
                                public ShareInvitation call(Album album) {
                                    share.setAlbum(album);
                                    return share;
                                }
                            });
                } else if (ids != null) {
                   // The ids are fetched from the API only to fill the local store; the memorables
                   // attached to the share come from the local query that follows.
                   return evernetApi
                           .getMemorables(ids)
                           .map(new Func1<ApiResponse, ShareInvitation>() {
                               @Override
                               public ShareInvitation call(ApiResponse response) {
                                   // store the fetched content locally
                                   new UserSyncTask(response, everstore)
                                           .run();
                                   // invoke local albums query and attach to share
                                   List<Memorable> memorables =
                                           everstore.getAlbumsByIds(ids);
                                   share.setMemorables(memorables);
                                   return share;
                               }
                           });
                } else {
                    return Observable.just(share);
                }
            }
        };
    }

    /**
     * Signs in the given user using the given credentials.
     * @param holder The sign in payload.
     */
    private void
    signIn(PayloadHolder holder) {

        // On success the login is tracked as an email login and the user goes through
        // onUserAuthenticated. On failure the error message is tracked and a UserAuthErrorEvent is
        // posted.
        evernetApi
                .login(holder.getPayload())
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser user) {
                        analytics.trackLogin(user,
                                R.string.analytics_registration_type_email);
                        onUserAuthenticated(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        analytics.trackLoginFailure(R.string.analytics_registration_type_email,
                                error.getMessage());
                        post(new UserAuthErrorEvent(toEvernetError(error)));
                    }
                });
    }

    /**
     * Signs up the given user using the given credentials.
     * @param holder The registration payload.
     */
    private void
    signUp(ProfileHolder holder) {
        // Sign-up duration in milliseconds is measured from here to the callback; for example, a
        // start at 1000 and a callback at 3500 report 2500.
        final long startTime = System.currentTimeMillis();

        // A cached but disabled user, such as one created by the verification fallback, is
        // registered through registerGuest; a null or enabled cached user goes through register.
        Observable<CurrentUser> observable =
                currentUser != null && !currentUser.getEnabled() ?
                        evernetApi.registerGuest(holder.getProfile()) :
                        evernetApi.register(holder.getProfile());

        observable
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser user) {
                        analytics.trackSignUp(user,
                                R.string.analytics_registration_type_email,
                                System.currentTimeMillis() - startTime);
                        // Set before onUserAuthenticated so that setUser persists the
                        // new-registration flag with the user.
                        user.setNewRegistration(true);
                        onUserAuthenticated(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        analytics.trackSignUpFailure(R.string.analytics_registration_type_email,
                                error.getMessage(),
                                System.currentTimeMillis() - startTime);
                        post(new UserAuthErrorEvent(toEvernetError(error)));
                    }
                });
    }

    /**
     * The value of the RefreshToken is sent as the reset request; on success the result event
     * carries a null error.
     */
    private void
    requestPasswordReset(RefreshToken action) {

        if (!connectivity.isNetworkConnected()) {
            String message = getLocalizedString(R.string.no_connectivity);
            // The localized no-connectivity text is wrapped in an IOException so that this error
            // takes the same EvernetError form as network failures.
            post(new RequestPasswordResetResultEvent(EvernetError.fromThrowable(new IOException(message))));
        } else {
            evernetApi.requestPasswordReset(action.getValue())
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            post(new RequestPasswordResetResultEvent(null));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            post(new RequestPasswordResetResultEvent(EvernetError.fromThrowable(error)));
                        }
                    });
        }
    }

    /**
     * Sends the token and new password from the action; offline it posts the no-connectivity error
     * without a request, and success posts a null error.
     */
    private void
    resetPassword(ResetPasswordAction action) {

        if (!connectivity.isNetworkConnected()) {
            String message = getLocalizedString(R.string.no_connectivity);
            post(new ResetPasswordResultEvent(EvernetError.fromThrowable(new IOException(message))));
        } else {
            evernetApi.resetPassword(action.getToken(), action.getPassword())
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            post(new ResetPasswordResultEvent(null));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            post(new ResetPasswordResultEvent(EvernetError.fromThrowable(error)));
                        }
                    });
        }
    }

    /**
     * The server's new-registration flag decides whether the result is tracked as a Facebook
     * sign-up or as a login; both go through onUserAuthenticated.
     */
    private void
    signInWithFacebook(LoginToken token) {
        final long startTime = System.currentTimeMillis();

        evernetApi
                .loginWithFacebook(token.getValue())
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser user) {
                        if (user.getNewRegistration()) {
                            analytics.trackSignUp(user,
                                    R.string.analytics_registration_type_facebook,
                                    System.currentTimeMillis() - startTime);
                        } else {
                            analytics.trackLogin(user,
                                    R.string.analytics_registration_type_facebook);
                        }
                        onUserAuthenticated(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // log out of the social session
                        socialAuth.logOut();

                        analytics.trackSignUpFailure(R.string.analytics_registration_type_facebook,
                                error.getMessage(),
                                System.currentTimeMillis() - startTime);
                        post(new SocialAuthErrorEvent(
                                toEvernetError(error), "facebook"));
                    }
                });
    }

    /**
     * Same flow as the Facebook path with the Google token; the error event is tagged with the
     * provider string given here.
     */
    private void
    signInWithGoogle(AccessToken action) {
        final long startTime = System.currentTimeMillis();

        evernetApi
                .loginWithGoogle(action.getValue())
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser user) {
                        if (user.getNewRegistration()) {
                            analytics.trackSignUp(user,
                                    R.string.analytics_registration_type_google,
                                    System.currentTimeMillis() - startTime);
                        } else {
                            analytics.trackLogin(user,
                                    R.string.analytics_registration_type_google);
                        }
                        onUserAuthenticated(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        analytics.trackSignUpFailure(R.string.analytics_registration_type_google,
                                error.getMessage(),
                                System.currentTimeMillis() - startTime);
                        post(new SocialAuthErrorEvent(
                                toEvernetError(error), "picasa"));
                    }
                });
    }

    /**
     * Synchronized with the getters, and setUser re-enters the same lock. Enabling first lets
     * setUser persist an enabled user. setUser runs before startUploadIfNeeded and verifyAndAccept
     * because both read currentUser, and once the user is logged in and synced verifyAndAccept
     * takes its first branch. The KeyFlagEvent is posted last and carries enabled true.
     */
    private synchronized void
    onUserAuthenticated(CurrentUser user) {

        // set user as logged in
        user.setEnabled(true);
        // reset social provider state
        clearUserPreferences();
        // update cached user
        setUser(user);
        // start device upload and sync
        startUploadIfNeeded();
        // post authentication event
        eventStream.post(new AuthTokenEvent(user.getAuthToken()));
        // verify user and accept share if present
        verifyAndAccept();
        // post key flag event
        eventStream.post(new KeyFlagEvent(user.getAuthToken(), user.getEnabled()));
    }

    /**
     * Activates the given import source.
     * @param action The import source.
     */
    private void
    activateImportSource(final PayloadAction action) {

        // Tracked before the request, so activation attempts are counted even when the server call
        // fails.
        analytics.trackImportSourceActivation(action.getPayload().getSource());

        // On success the returned state is upserted by id, which persists it and posts a change
        // event; on failure the error is tracked against the payload's source and an
        // ActivateImportErrorEvent is posted.
        evernetApi.activateImportSource(action.getPayload())
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<ImportState>() {
                    @Override
                    public void call(ImportState importSource) {
                        upsertImportSource(importSource);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        String source = action.getPayload().getSource();
                        logImportSourceError(
                                toEvernetError(error), source);
                        post(new ActivateImportErrorEvent(
                                source, toEvernetError(error)));
                    }
                });
    }

    /**
     * Activates the Instagram import source.
     * @param action The instagram token.
     */
    private void
    activateInstagramImportSource(TitleAction action) {

        // Exchanges the action's title value, together with the client id, secret, grant type and
        // redirect URL from string resources, for an Instagram token, then activates the import
        // with that token under the source name "instagram".
        analytics.trackImportSourceActivation("instagram");

        evernetApi.requestInstagramAccessToken(
                appContext.getString(R.string.instagram_client_id),
                appContext.getString(R.string.instagram_client_secret),
                appContext.getString(R.string.instagram_grant_type),
                appContext.getString(R.string.instagram_login_redirect_url),
                action.getTitle())
                .flatMap(new Func1<AuthToken, Observable<ImportState>>() {
                    @Override
                    public Observable<ImportState>
                    call(AuthToken tokenResponse) {
                        // A null response or a null access token turns into
                        // InstagramTokenRequestException, so the error handler can tell a failed
                        // token exchange from a failed activation.
                        return tokenResponse != null && tokenResponse.getAccessToken() != null ?
                                evernetApi
                                        .activateImportSource(new SharePayload(tokenResponse.getAccessToken(), "instagram")) :
                                Observable.error(
                                        new InstagramTokenRequestException(
                                                "Instagram access token retrieval failed."));
                    }
                })
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<ImportState>() {
                    @Override
                    public void call(ImportState importSource) {
                        upsertImportSource(importSource);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        if (error instanceof InstagramTokenRequestException) {
                            // A failed token exchange posts an InstagramAuthResultEvent with null
                            // instead of an import error, and it is not tracked as an
                            // import-source error.
                            post(new InstagramAuthResultEvent(null));
                        } else {
                            String source = "instagram";
                            logImportSourceError(toEvernetError(error), source);
                            post(new ActivateImportErrorEvent(
                                    source, toEvernetError(error)));
                        }
                    }
                });
    }

    /**
     * Deactivates the given import source.
     * @param textAction The import source name.
     */
    private void
    deactivateImportSource(final TextAction textAction) {

        // A name with no cached import state makes no request and posts no event. After a
        // successful delete, removeActiveSource marks the state inactive; a failure is only
        // logged.
        final ImportState importSource =
                getImportSource(textAction.getText());

        if (importSource != null) {
            evernetApi.deleteImport(importSource.getId())
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void value) {
                            removeActiveSource(textAction.getText());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            Timber
                                    .tag("UserStore")
                                    .e(error,
                                            "Error disconnecting import source: %s",
                                            textAction.getText());
                        }
                    });
        }
    }

    /**
     * Reactivates the given import source.
     * @param urlAction The deactivated import source.
     */
    private void
    reactivateImportSource(final UrlAction urlAction) {

        // The action's url value is matched against the source names of cached states; if none
        // matches, nothing happens. On success the returned state is upserted, and a failure is
        // only logged.
        final ImportState importSource =
                getImportSource(urlAction.getUrl());

        if (importSource != null) {
            evernetApi.reactivateImport(importSource.getId())
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<ImportState>() {
                        @Override
                        public void call(ImportState importSource) {
                            upsertImportSource(importSource);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            Timber
                                    .tag("UserStore")
                                    .e(error, "Error connecting import source: %s",
                                            urlAction.getUrl());
                        }
                    });
        }
    }

    /**
     * Success and failure both post ExportContentResultEvent: null on success, the wrapped error
     * on failure.
     */
    private void exportContent() {
        evernetApi.requestExport()
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        post(new ExportContentResultEvent(null));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        Timber.tag("UserStore").e(error, "Error exporting user content");
                        post(new ExportContentResultEvent(toEvernetError(error)));
                    }
                });
    }

    /**
     * Returns the observable without subscribing, so nothing is sent until the caller subscribes.
     * After the purchase is verified it fetches the current user again, merges the cached fields
     * into it on subscribeScheduler, and posts a LoadingEvent.
     */
    public Observable<CurrentUser>
    updateSubscription(PaymentResult result) {

        PlayPurchase payload = new PlayPurchase();
        payload.setPackageName(result.getPackageName());
        payload.setPurchaseToken(result.getPurchaseToken());
        payload.setSubscriptionId(result.getSubscriptionId());

        return evernetApi.verifyPurchase(payload)
                .flatMap(new Func1<Void, Observable<CurrentUser>>() {
                    @Override
                    public Observable<CurrentUser> call(Void v) {
                        return evernetApi.getCurrentUser();
                    }
                })
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .doOnNext(new Action1<CurrentUser>() {
                    @Override
                    public void call(CurrentUser user) {
                        refreshUserSettings(user);
                        eventStream.post(new LoadingEvent());
                    }
                });
    }

    /**
     * Needs a cached user. It copies the cached user's role into the fresh user's local token,
     * keeps the cached new-registration flag, and then replaces the cached user through setUser.
     */
    private void refreshUserSettings(final CurrentUser user) {
        user.setLocalToken(currentUser.getRole());
        user.setNewRegistration(currentUser.getNewRegistration());
        setUser(user);
    }

    /**
     * Offline it posts the no-connectivity error. On success it tracks the deactivation, posts an
     * ErrorEvent to other stores and then logs out; a failure is logged and posted as
     * DeactivateAccountErrorEvent.
     */
    private void
    deactivateAccount() {

        if (!connectivity.isNetworkConnected()) {
            String message = getLocalizedString(R.string.no_connectivity);
            post(new DeactivateAccountErrorEvent(EvernetError.fromThrowable(new IOException(message))));
        } else {
            evernetApi.deactivateAccount()
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // report account deactivation to analytics
                            analytics.trackAccountDeactivated();
                            // notify stores of the deactivation
                            eventStream.post(new ErrorEvent());
                            // finally sign out if success
                            logOut();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            Timber
                                    .tag("UserStore")
                                    .e(error,
                                            "Error deactivating user account.");
                            post(new DeactivateAccountErrorEvent(
                                    toEvernetError(error)));
                        }
                    });
        }
    }

    /**
     * Session data is cleared before navigation, so the launcher starts with no cached user.
     */
    private void
    logOut() {
        // clear session data
        clearSessionData();
        // navigate to launcher activity
        navigateToLauncher();
    }

    /**
     * Clears the provider data through ContentResolver.call on the logout path, ends social and
     * analytics state, empties the local store and the React storage, and then drops the user.
     * Passing null to updateUserSession clears the analytics and crash-report identity and the
     * stored user, and skips the contact insert. Preferences are then cleared as a whole. New
     * lists are assigned, so views returned earlier by the getters keep showing the old contents.
     * The React logout event is sent last.
     */
    public synchronized void clearSessionData() {

        // clear the content provider's data
        appContext.getContentResolver().call(
                StoreUris.getProviderUri(), StoreUris.logoutPath, null, null);
        // clear social auth sessions
        socialAuth.logOut();
        // clear analytics property state
        analytics.reset();
        // clear local store
        everstore.clearAll();
        // clear sensitive data
        clearReactStorage();
        // kill all client internal user state
        currentUser = null;
        // The cast picks the CurrentUser overload for the null argument.
        updateUserSession((CurrentUser) null);
        // kill all locally shared prefs
        localStore.clearAll();
        // clear import sources
        importSources = new ArrayList<>();
        activatedSourceNames = new ArrayList<>();

        // notify rn layer that user has logged out.
        emitLogoutEvent();
    }

    /**
     * Does nothing when the React context does not exist yet; otherwise asks the AsyncStorage
     * module to clear its sensitive data.
     */
    public synchronized void clearReactStorage() {
        // clear sensitive data from AsyncStorage
        ReactContext context = DorvevoApp.getInstance().getReactContext();
        if (context != null) {
            AsyncStorageModule asyncStorageModule =
                    context.getNativeModule(AsyncStorageModule.class);
            asyncStorageModule.clearSensitiveData();
        }
    }

    /**
     * Sends "onUserLogout" with a null payload to JavaScript listeners; without a React context
     * nothing is sent.
     */
    private void emitLogoutEvent() {
        ReactContext context = DorvevoApp.getInstance().getReactContext();
        if (context != null) {
            context
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onUserLogout", null);
        }
    }

    /**
     * Without a current activity no navigation happens. finish removes the current activity, so
     * going back does not return to a signed-in screen.
     */
    private void navigateToLauncher() {
        Activity activity = activityProvider.getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LauncherActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Persists before caching in memory and posts last, so listeners of EditCachedUserEvent find
     * the store and preferences already updated. A null user is accepted: it clears the persisted
     * user and posts an event carrying null.
     */
    public synchronized void setUser(CurrentUser user) {
        // persist
        updateUserSession(user);
        // store in memory
        currentUser = user;
        // record the user update as a sync
        recordLastSyncTime();
        // emit a user cache event to allow store listeners to handle state changes
        post(new EditCachedUserEvent(currentUser));
    }

    /**
     * Clears the social provider session only when one exists.
     */
    private void clearUserPreferences() {
        if (socialProvider.hasSession()) {
            socialProvider.clearSession();
        }
    }

    /**
     * Analytics identification, the crash-report user and the stored preference are updated for
     * any value, including null; the contact row is inserted only for a non-null user.
     */
    private void updateUserSession(final CurrentUser user) {
        // identify user for analytics
        analytics.identify(user);
        // attach user to crash reports
        errorReporter.setUser(user);
        // persist user
        localStore.setEaPrefUser(user);
        // store the user locally
        if (user != null) {
            // Observable.empty completes as soon as it is subscribed, and subscribeOn moves that
            // subscription to observeScheduler, so the insert runs in doOnCompleted off the
            // caller's thread and nothing waits for it.
            Observable
                    .empty()
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            everstore
                                    .insertAll(Collections
                                            .singletonList(user.toContact()));
                        }
                    })
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe();
        }
    }

    /**
     * A cached user who has already given consent answers false at once with no request; otherwise
     * the server decides.
     */
    private void
    checkBiometricConsentRequired() {
        if (currentUser != null && currentUser.hasBiometricConsent()) {
            post(new GetBiometricConsentRequiredEvent(false));
        } else {
            evernetApi
                    .isBiometricConsentRequired()
                    .subscribeOn(observeScheduler)
                    .observeOn(subscribeScheduler)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean consentRequired) {
                            // The server's Boolean is passed on unchanged.
                            post(new GetBiometricConsentRequiredEvent(consentRequired));
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            // consent is required when no user is cached
                            post(
                                    new GetBiometricConsentRequiredEvent(
                                            currentUser == null));
                        }
                    });
        }
    }

    /**
     * Sends the new flag for the cached user, so a user must be cached. On success the stored
     * consent string is updated and saved, listeners are told, and React is notified; the React
     * storage is cleared when consent is revoked, and the callback runs last. On failure the
     * callback is not run and the event carries the unchanged consent.
     */
    private void
    changeBiometricConsent(CallbackAction action) {

        final boolean consent = action.getFlag();
        final Runnable callback = action.getCallback();

        evernetApi
                .setBiometricConsent(currentUser, consent)
                .subscribeOn(observeScheduler)
                .observeOn(subscribeScheduler)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // The flag maps to "consent_given" when true and "consent_revoked" when
                        // false; setUser then persists that string.
                        currentUser.setBiometricConsent(
                                consent ?
                                        "consent_given" :
                                        "consent_revoked");
                        // update local state
                        setUser(currentUser);
                        post(new ChangeBiometricConsentEvent(
                                currentUser.getBiometricConsent(), null));
                        // notify the react layer of consent change
                        ReactContext context = DorvevoApp.getInstance().getReactContext();
                        if (context != null) {
                            context
                                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("biometric_consent_changed", true);
                        }
                        // clear rn cache if consent was revoked
                        if (!consent) {
                            clearReactStorage();
                        }
                        if (callback != null) {
                            callback.run();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        post(new ChangeBiometricConsentEvent(
                                currentUser.getBiometricConsent(),
                                EvernetError.fromThrowable(error)));
                    }
                });
    }

    /**
     * Needs a cached user with a non-null consent string. Any value other than "consent_revoked"
     * counts as consent.
     */
    public boolean hasBiometricConsent() {
        return !currentUser.getBiometricConsent()
                .equals("consent_revoked");
    }

    /**
     * Read without the lock that the other getters take.
     */
    public boolean isUploadResumed() {
        return uploadResumed;
    }

    public synchronized CurrentUser getUser() {
        return currentUser;
    }

    /**
     * True only when a user is cached and its promo-trial flag is set.
     */
    public synchronized boolean isUserVerified() {
        return currentUser != null && currentUser.isPromoTrial();
    }

    /**
     * A cached user must have non-null permissions; with no user cached the result is false.
     */
    public synchronized boolean hasPremium() {
        return currentUser != null && currentUser.getPermissions().isPremium();
    }

    public synchronized boolean isFreeTier() {
        return currentUser != null && currentUser.getPermissions().isFree();
    }

    /**
     * Synced means the cached user is enabled; a disabled user from the verification fallback is
     * logged in but not synced.
     */
    public synchronized boolean isUserSynced() {
        return currentUser != null && currentUser.getEnabled();
    }

    /**
     * Needs a cached user; with none cached it throws NullPointerException.
     */
    public synchronized boolean isNewUser() {
        return currentUser.getNewRegistration();
    }

    /**
     * Returns null when no user is cached.
     */
    public synchronized String getAuthToken() {
        return currentUser == null ? null : currentUser.getAuthToken();
    }

    /**
     * Both a null token and "" count as logged out; a token such as "abc" with a cached user
     * counts as logged in.
     */
    public synchronized boolean isLoggedIn() {
        return currentUser != null && currentUser.getAuthToken() != null &&
                currentUser.getAuthToken().length() != 0;
    }

    /**
     * Posts the full import-state list, not the names, so listeners re-read statuses through
     * getSourceStatus.
     */
    private void
    addActiveSource(String source) {
        activatedSourceNames.add(source);
        post(new UpdateCachedImportSourcesEvent(importSources));
    }

    /**
     * List.remove drops only the first matching name. When a matching state exists it is set to
     * "inactive" and upserted, which already posts one change event before the event at the end of
     * this method.
     */
    private void
    removeActiveSource(String source) {
        activatedSourceNames.remove(source);
        // update local import source in cache
        ImportState importSource = getImportSource(source);
        // valid import source if not null
        if (importSource != null) {
            importSource.setStatus("inactive");
            upsertImportSource(importSource);
        }
        post(new UpdateCachedImportSourcesEvent(importSources));
    }

    /**
     * Matches on id, so a state with a known id replaces its entry and any other id is appended.
     * The list is persisted and a change event is posted, while locally activated names are kept.
     */
    private void upsertImportSource(ImportState source) {
        int sourceIndex = indexOfImportSource(source);
        if (sourceIndex == -1) {
            importSources.add(source); // add new source
        } else { // update existing source
            importSources.set(sourceIndex, source);
        }
        storeImportSources(importSources, true, false);
    }

    /**
     * Linear scan comparing ids with ==; returns -1 when no id matches.
     */
    private int indexOfImportSource(ImportState importSource) {
        int index = -1;
        for (int i = 0; i < importSources.size(); i++)
            if (importSources.get(i).getId() == importSource.getId()) {
                index = i;
                break;
            }
        return index;
    }

    private void
    setImportSourcesIfChanged(List<ImportState> importSources) {
        // Compares with List.equals, which relies on ImportState.equals. The list is always
        // persisted and the local names cleared; only the change event depends on the comparison.
        // For example, an identical list is stored again with no event posted.
        setImportSources(importSources, !this.importSources.equals(importSources));
    }

    private void setImportSources(List<ImportState> importSources, boolean update) {
        storeImportSources(importSources, update, true);
    }

    /**
     * Sets the import sources and updates the user store based on the notify change
     * flag.
     * @param importSources The import source list to update.
     * @param update Flag to notify active import source change.
     * @param firstLoad Flag to clear the locally activated source names.
     */
    private void storeImportSources(List<ImportState> importSources, boolean update,
                                boolean firstLoad) {
        // persist import sources
        localStore.setImportSources(importSources);
        // cache import sources in memory
        this.importSources = importSources;
        // clear locally activated source names
        if (firstLoad) {
            // A full list from the server replaces the local view, so names activated earlier are
            // dropped here.
            activatedSourceNames.clear();
        }
        // set local sync time
        recordLocalChangeTime();
        // emit event that active import sources changed
        if (update) {
            post(new UpdateCachedImportSourcesEvent(importSources));
        }
    }

    /**
     * Returns the first state whose source equals the given name, or null when none matches; each
     * cached state must have a non-null source.
     */
    private ImportState
    getImportSource(String source) {
        ImportState importSource = null;
        for (ImportState state : importSources) {
            if (state.getSource().equals(source)) {
                importSource = state;
                break;
            }
        }
        return importSource;
    }

    /**
     * The view is backed by the current list object, which storeImportSources stores without
     * copying; upserts into that list show through the view until the list is replaced.
     */
    public List<ImportState>
    getImportSources() {
        return Collections.unmodifiableList(importSources);
    }

    public List<String>
    getActivatedSourceNames() {
        return Collections.unmodifiableList(activatedSourceNames);
    }

    /**
     * Returns a relative phrase from PrettyTime, such as "2 hours ago", or null when the source is
     * unknown or has never been imported.
     */
    public String
    getSourceLastSyncedText(String source) {

        ImportState importSource = getImportSource(source);

        return importSource != null && importSource.getLastImportedAt() != null ?
                prettyTime.format(importSource.getLastImportedAt()) : null;
    }

    /**
     * A null source throws InvalidParameterException. Locally activated names come first: a source
     * listed there returns "active" even if the server state says "inactive". Otherwise the first
     * matching state's status is returned, or null when the source is unknown.
     */
    public String
    getSourceStatus(String source) {

        if (source == null) {
            throw new InvalidParameterException("Source cannot be null.");
        }

        for (String activeDisconnect : activatedSourceNames) {
            if (source.equals(activeDisconnect)) {
                return "active";
            }
        }

        for (ImportState importSource : importSources) {
            if (importSource.getSource().equals(source)) {
                return importSource.getStatus();
            }
        }

        return null;
    }

    private EvernetError
    toEvernetError(Throwable error) {
        // An error that is already an EvernetError is passed through unchanged; any other
        // Throwable is converted.
        return error instanceof EvernetError ?
                (EvernetError) error : EvernetError.fromThrowable(error);
    }

    private void logImportSourceError(EvernetError error, String source) {
        analytics.trackImportSourceError(source, error);
    }

    /**
     * If the resource lookup throws a RuntimeException, the fixed text "Connection Error" is used
     * instead.
     */
    private String getLocalizedString(final int resId) {
        String message;
        try {
            message = DorvevoApp.getInstance().getString(resId);
        } catch (RuntimeException e) {
            message = "Connection Error";
        }
        return message;
    }

    /**
     * Needs a cached user. The previous role is saved into the local token before the role is
     * overwritten, and setUser then persists the change and posts it; for example, role "free"
     * becomes local token "free" and role "premium".
     */
    public void setAccountPlan(String role) {
        currentUser.setLocalToken(currentUser.getRole());
        currentUser.setRole(role);
        setUser(currentUser);
    }
}
