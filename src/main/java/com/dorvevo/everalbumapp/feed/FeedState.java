/*
 * Works out the one state the JS feed should show and packs it into a React Native map.
 * buildStateChain starts from the storage-permission check and passes a FeedStateEvent, or null,
 * through four mappers in a fixed order: missing permission, upload state, free space, then none.
 * Each mapper returns the incoming event untouched when it is non-null, so the first mapper that
 * decides wins and later ones never query their sources. getFeedState turns the chosen event into
 * a map with "feed_state" plus state-specific keys, and adds an upgrade card for unverified users.
 * The constructor must run injection before any mapper reads the injected fields.
 */
package com.dorvevo.everalbumapp.feed;

import android.database.Cursor;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.CurrentUser;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Computes the state that is shown by the JS feed.
 */
public class FeedState {

    @Inject
    AppPreferences preferencesManager;

    @Inject
    UserStore userStore;

    @Inject
    StoreQueries everStore;

    @Inject
    PermissionHelper permissionsManager;

    @Inject
    FreeSpaceInfoProvider freeSpaceMonitor;

    @Inject
    AppSettings uploadManager;

    /**
     * Immutable result of the state chain; only the fields that matter for feedState are set, and
     * the others stay null or 0.
     */
    public static class FeedStateEvent {
        final String feedState;
        final String uploadState;
        final String memorableUri;
        final double freeSpaceAmount;

        /**
         * @param feedState one of "none", "upload_states", "free_space", "storage_permission_missing"
         */
        public FeedStateEvent(String feedState) {
            this(feedState, null, null, 0);
        }

        /**
         * @param feedState one of "none", "upload_states", "free_space", "storage_permission_missing"
         * @param uploadState one of "upload_state_paused", "upload_state_resumed"
         */
        public FeedStateEvent(String feedState, String uploadState, String memorableUri) {
            this(feedState, uploadState, memorableUri, 0);
        }

        /**
         * @param feedState one of "none", "upload_states", "free_space", "storage_permission_missing"
         * @param freeSpaceAmount the free space, used when the feed state is "free_space"
         */
        public FeedStateEvent(String feedState, double freeSpaceAmount) {
            this(feedState, null, null, freeSpaceAmount);
        }

        /**
         * @param feedState one of "none", "upload_states", "free_space", "storage_permission_missing"
         * @param uploadState one of "upload_state_paused", "upload_state_resumed"
         * @param memorableUri uri of a memorable to show while the upload is paused
         * @param freeSpaceAmount the free space, used when the feed state is "free_space"
         */
        public FeedStateEvent(String feedState, String uploadState, String memorableUri, double freeSpaceAmount) {
            this.feedState = feedState;
            this.uploadState = uploadState;
            this.memorableUri = memorableUri;
            this.freeSpaceAmount = freeSpaceAmount;
        }
    }

    public FeedState() {
        // Fills the @Inject fields through the app component; without this every store and helper
        // used by the mappers would be null.
        DorvevoApp.getInstance().getAppComponent().inject(this);
    }

    public Observable<WritableMap> getFeedState() {
        // The chain starts from Observable.just, so it emits exactly one event and the returned
        // observable emits exactly one map.
        return buildStateChain().flatMap(feedStateMapper());
    }

    private Func1<FeedStateEvent, Observable<WritableMap>> feedStateMapper() {
        return new Func1<FeedStateEvent, Observable<WritableMap>>() {
            @Override
            public Observable<WritableMap> call(FeedStateEvent feedState) {
                WritableMap result = Arguments.createMap();
                result.putString("feed_state", feedState.feedState);
                // A switch on a null String would throw, but noneStateMapper guarantees feedState
                // is set by the time this runs.
                switch (feedState.feedState) {
                    case "upload_states":
                        result.putString("upload_state", feedState.uploadState);
                        // memorable_uri is omitted rather than written as null when the paused
                        // state found no local file.
                        if (feedState.memorableUri != null) {
                            result.putString("memorable_uri", feedState.memorableUri);
                        }
                        break;
                    case "free_space":
                        // The amount is read from the monitor again here, not taken from the
                        // event's freeSpaceAmount, so it reflects the free space at mapping time.
                        result.putDouble("free_space_amount", freeSpaceMonitor.getFreeSpace());
                        break;
                    case "storage_permission_missing":
                    case "none":
                    default:
                        break;
                }

                // The upgrade card is added on top of whichever feed state was chosen, including
                // "none".
                addUpgradeStatus(result);
                return Observable.just(result);
            }
        };
    }

    private void addUpgradeStatus(WritableMap feedState) {
        // Only unverified users get the "upgrade_card_status" entry, whose title and subtitle come
        // from string resources.
        if (!userStore.isUserVerified()) {
            WritableMap upgradeBundle = Arguments.createMap();
            upgradeBundle.putString("title", DorvevoApp.getInstance().getString(R.string.feed_upgrade_status_title));
            upgradeBundle.putString("subtitle", DorvevoApp.getInstance().getString(R.string.feed_upgrade_status_subtitle));
            feedState.putMap("upgrade_card_status", upgradeBundle);
        }
    }

    public Observable<FeedStateEvent> buildStateChain() {
        // The permission check runs immediately when the chain is built, while the mappers run on
        // subscription. The map order sets priority: with permission missing, uploads paused and
        // free space available, the result is still "storage_permission_missing".
        return Observable.just(permissionsManager.hasStoragePermissions())
                .map(permissionStateMapper())
                .map(uploadStateMapper())
                .map(freeSpaceStateMapper())
                .map(noneStateMapper());
    }

    public Func1<Boolean, FeedStateEvent> permissionStateMapper() {
        return new Func1<Boolean, FeedStateEvent>() {
            @Override
            public FeedStateEvent call(Boolean isPermissionsValid) {
                // Null stands for "not decided yet" and lets the later mappers try. A null Boolean
                // would throw on unboxing.
                if (!isPermissionsValid) {
                    return new FeedStateEvent("storage_permission_missing");
                }
                return null;
            }
        };
    }

    public Func1<FeedStateEvent, FeedStateEvent> uploadStateMapper() {
        return new Func1<FeedStateEvent, FeedStateEvent>() {
            @Override
            public FeedStateEvent call(FeedStateEvent prevEvent) {
                // Runs only when permission is granted, because the permission mapper returned
                // null.
                if (prevEvent == null) {
                    CurrentUser user = userStore.getUser();
                    // Blocks until the store emits its first cursor, so this mapper does
                    // synchronous I/O on the subscribing thread.
                    Cursor memorables = everStore.queryMemorables(user.getId(), userStore.hasPremium(), userStore.isFreeTier())
                            .toBlocking()
                            .first();
                    try {
                        // With no memorables, nothing is returned here and the chain falls through
                        // to the free-space check.
                        if (memorables.getCount() > 0) {
                            // A paused upload is checked before a resumed one, so paused wins if
                            // both flags are set.
                            if (preferencesManager.getUserPauseState().paused) {
                                String memorableUri = null;
                                // Only the first row is used, and its column 0 is read as the
                                // memorable id whose local file is shown.
                                if (memorables.moveToNext()) {
                                    Memorable memorable = everStore.getMemorable(memorables.getLong(0));
                                    if (memorable.getLocalAssetUrl() != null) {
                                        memorableUri = "file:///" + memorable.getLocalAssetUrl();
                                    }
                                }
                                return new FeedStateEvent("upload_states",
                                        "upload_state_paused",
                                        memorableUri);
                            } else if (userStore.isUploadResumed()) {
                                return new FeedStateEvent("upload_states",
                                        "upload_state_resumed", null);
                            }
                        }
                    } catch (Exception e) {
                        // on failure no upload state is reported
                    } finally {
                        // Closes the cursor on every path, including the early returns and a
                        // swallowed exception. A failure inside the try falls through to return
                        // the incoming null.
                        memorables.close();
                    }
                }
                return prevEvent;
            }
        };
    }

    public Func1<FeedStateEvent, FeedStateEvent> freeSpaceStateMapper() {
        return new Func1<FeedStateEvent, FeedStateEvent>() {
            @Override
            public FeedStateEvent call(FeedStateEvent prevEvent) {
                if (prevEvent == null) {
                    double amtFreeSpace = freeSpaceMonitor.getFreeSpace();
                    // Only a positive amount yields "free_space"; 0 or a negative value leaves the
                    // event null, so the result becomes "none".
                    if (amtFreeSpace > 0) {
                        return new FeedStateEvent("free_space", amtFreeSpace);
                    }
                }
                return prevEvent;
            }
        };
    }

    public Func1<FeedStateEvent, FeedStateEvent> noneStateMapper() {
        return new Func1<FeedStateEvent, FeedStateEvent>() {
            @Override
            public FeedStateEvent call(FeedStateEvent prevEvent) {
                if (prevEvent == null) {
                    // Final fallback, so the chain never emits a null event.
                    return new FeedStateEvent("none");
                }
                return prevEvent;
            }
        };
    }
}
