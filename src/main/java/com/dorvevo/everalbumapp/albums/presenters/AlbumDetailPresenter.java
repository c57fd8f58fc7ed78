/*
 * Drives one album's detail screen. It reads the album, a user list and the photo cursors from
 * stores as Rx streams, sends user actions as requests through the action dispatcher, and turns
 * result events from the event bus back into view updates. The view is held only weakly, so each
 * callback checks that it is still present before using it. start() and stop() are paired: start
 * registers on the bus, opens three subscriptions and dispatches a sync for the album id, and stop
 * undoes the registration and the subscriptions. The cached album and albumId are shared by the
 * menu handlers, requests and getters. The album is replaced whenever the store stream or an edit
 * result brings a newer one.
 */
package com.dorvevo.everalbumapp.albums.presenters;

import android.database.Cursor;
import android.support.v4.util.Pair;
import android.view.View;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.adapters.events.MemorablesSelectedEvent;
import com.dorvevo.everalbumapp.albums.viewholders.OnAddToAlbumClickedEvent;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.stores.actions.ids.IdAction;
import com.dorvevo.everalbumapp.stores.actions.network.albums.DeleteAlbumRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.EditAlbumNameRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.EditAlbumCoverPhotoRequest;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.DeleteAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.EditAlbumCoverPhotoResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.EditAlbumNameResultEvent;
import com.dorvevo.everalbumapp.views.EditAlbumNewNameSaveEvent;
import com.dorvevo.everalbumapp.permissions.PermissionsResult;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.evernet.response.ShareInvitation;
import com.dorvevo.model.Album;
import com.dorvevo.model.AlbumContributorRelation;
import com.dorvevo.model.User;

import logging.core.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AlbumDetailPresenter {

    /**
     * AlbumDetailPresenterFactory.injectMembers assigns these package-private fields, down to
     * ioScheduler, before any presenter method uses them.
     */
    StoreQueries everstore;
    AppSettings appSettings;
    Dispatcher actionDispatcher;
    AnalyticsManager analytics;
    EventBus eventBus;
    MemorableLoader memorableLoader;
    PermissionHelper permissionManager;
    AppPreferences preferences;
    UserStore loginStore;

    /**
     * Every subscription here calls observeOn with this scheduler, so view updates arrive on it.
     */
    Scheduler mainScheduler;

    /**
     * Only subscribeCursors uses this, running the cursor loading on it through subscribeOn.
     */
    Scheduler ioScheduler;

    private final boolean fromDeepLink;
    /**
     * Weak so the presenter does not keep a finished view alive; every use checks get() for null
     * first.
     */
    private final WeakReference<AlbumDetailView> view;
    private Album album;
    /**
     * Stays 0 when the constructor gets a null album; all three subscriptions and the id sync key
     * on this value rather than on album.
     */
    private long albumId;
    /**
     * Taken once from the constructor's album and not refreshed by later album emissions, so
     * getPhotoCount reports the count at construction time.
     */
    private int photoCount = 0;

    private Subscription albumSubscription;
    private Subscription cursorSubscription;
    private Subscription contributorsSubscription;

    private boolean hasLoadedAlbum = false;
    /**
     * Set to 1 the first time the pulsating contributor hint is shown and -1 when it was shown
     * before; it stays 0 if start ran while the user was not synced.
     * onEvent(AddAlbumContributorEvent) reports whether it equals 1.
     */
    private int sharingState;

    /**
     * -1 means no title edit is awaiting a result; otherwise it holds the analytics context string
     * resource to report when EditAlbumNameResultEvent arrives.
     */
    private int pendingAnalyticsContext = -1;

    /**
     * Injection runs first so every dependency is set before start. A null album is allowed and
     * leaves albumId and photoCount at 0; start later reports it through showMissingAlbum.
     */
    public AlbumDetailPresenter(AlbumDetailView view, Album album, boolean isFromDeepLink) {
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);

        fromDeepLink = isFromDeepLink;
        this.view = new WeakReference<>(view);
        this.album = album;
        if (null != this.album) {
            this.albumId = this.album.getAlbumId();
            this.photoCount = this.album.getMemorablesCount();
        }
    }


    public void start() {
        // Registering first means the onEvent handlers are live before the subscriptions and the
        // id sync below begin.
        eventBus.register(this);

        if (loginStore.isUserSynced()) {
            initSharingState();
        } else if (view.get() != null) {
            view.get().showLoading();

            ShareInvitation shareInvite = preferences.getShareAcceptedResponse();
            // hasLoadedAlbum limits this to once per presenter instance, so calling start again
            // after stop does not show the stored share response a second time.
            if (shareInvite != null && !hasLoadedAlbum) {
                hasLoadedAlbum = true;
                view.get().showNetworkError(shareInvite);
            }
        }

        // The subscriptions below still run when album is null, using albumId left at 0.
        if (null == album && view.get() != null) {
            view.get().showMissingAlbum();
        }
        subscribeAlbum();
        subscribeContributors();
        subscribeCursors();
        syncAlbumsById();
    }

    private void initSharingState() {
        // The preference makes the first-time branch happen once across presenters. First call:
        // the hint is tracked, the state is 1 and the flag is saved. Any later call: the state is
        // -1.
        if (!preferences.hasShownPulsating()) {
            analytics.trackPulsatingContributorShown();
            sharingState = 1;
            preferences.setHasShownPulsating(true);
        } else {
            sharingState = -1;
        }

        updateViewState(sharingState);
    }

    private void updateViewState(int state) {
        if (view.get() != null) {
            view.get().showMessage(state);
        }
    }

    /**
     * Each unsubscribe helper skips a subscription that is null or already ended, so stop works
     * even if start never opened them.
     */
    public void stop() {
        eventBus.unregister(this);
        unsubscribeAlbum();
        unsubscribeCursors();
        unsubscribeContributors();
    }

    public void onAddPhotos() {
        if (view.get() != null) {
            view.get().openAddPhotos(this.album);
        }
    }

    /**
     * Returns true for the five handled ids while a view is present, and false for unknown ids or
     * when the view is gone.
     */
    public boolean onOptionsItemSelected(int itemId) {
        boolean handled;
        if (null == view.get()) {
            handled = false;
        } else {
            AlbumDetailView albumDetailView = view.get();
            switch (itemId) {
                case android.R.id.home:
                    albumDetailView.onBackPressed();
                    handled = true;
                    break;

                case R.id.action_add_photos:
                    analytics.trackAddPhotosClicked();
                    albumDetailView.openAddPhotos(this.album);
                    handled = true;
                    break;

                case R.id.action_change_title:
                    analytics.trackEditAlbumTitleStarted(R.string.analytics_context_overflow_menu);
                    // The overflow-menu context is tracked now and also kept pending for the
                    // result event; onEvent(EditAlbumNewNameSaveEvent) later sets it to the
                    // tap-to-edit context.
                    pendingAnalyticsContext = R.string.analytics_context_overflow_menu;
                    // Needs a non-null cached album, since getName is called on it directly.
                    albumDetailView.showTitle(this.album.getName());
                    handled = true;
                    break;

                case R.id.action_change_cover:
                    albumDetailView.openChangeCover(this.album);
                    handled = true;
                    break;

                case R.id.action_delete_album:
                    albumDetailView.showDeleteAlbum();
                    handled = true;
                    break;

                default: {
                    handled = false;
                }
            }
        }
        return handled;
    }

    private void subscribeAlbum() {
        // Keeps album in step with the store. Null emissions are filtered out so the cached album
        // is never replaced by null, and each remaining one is shown on the main scheduler.
        albumSubscription = everstore.observeContributor(albumId)
                .filter(new Func1<Album, Boolean>() {
                    @Override
                    public Boolean call(Album album) {
                        return album != null;
                    }
                })
                .observeOn(mainScheduler)
                .subscribe(new Action1<Album>() {
                    @Override
                    public void call(Album album) {
                        AlbumDetailPresenter.this.album = album;
                        if (AlbumDetailPresenter.this.view.get() != null) {
                            AlbumDetailPresenter.this.view.get().showAlbum(album);
                        }
                    }
                });
    }

    private void subscribeContributors() {
        // Each emission of the contributor relation list acts only as a trigger: it is mapped to
        // the first emission of getAlbumMemorables(albumId), so the view gets one user list per
        // relation update. Errors are only logged.
        contributorsSubscription = everstore.getAlbumContributorRelations(albumId)
                .flatMap(new Func1<List<AlbumContributorRelation>, Observable<List<User>>>() {
                    @Override
                    public Observable<List<User>> call(List<AlbumContributorRelation> albumContributorRelations) {
                        // take(1) ends each inner stream after one list, so flatMap does not keep
                        // an inner subscription open for every relation update.
                        return everstore.getAlbumMemorables(albumId).take(1);
                    }
                })
                .observeOn(mainScheduler)
                .subscribe(new Action1<List<User>>() {
                    @Override
                    public void call(List<User> users) {
                        if (AlbumDetailPresenter.this.view.get() != null) {
                            AlbumDetailPresenter.this.view.get().showContributors(users);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(throwable, "AlbumDetailPresenter");
                    }
                });
    }

    private void subscribeCursors() {
        // Loading runs on ioScheduler through subscribeOn and results move to mainScheduler. Where
        // subscribeOn sits in the chain does not change where the source runs.
        cursorSubscription = memorableLoader.loadAlbum(albumId)
                .observeOn(mainScheduler)
                .subscribeOn(ioScheduler)
                .subscribe(new Action1<Pair<Cursor, Cursor>>() {
                    @Override
                    public void call(Pair<Cursor, Cursor> pair) {
                        // The presenter does not close cursors it hands to the view.
                        if (AlbumDetailPresenter.this.view.get() != null) {
                            AlbumDetailPresenter.this.view.get().showPhotos(pair.first, pair.second);
                        } else {
                            // No view takes the cursors, so they are closed here.
                            pair.first.close();
                            // Only the second cursor is null-checked; the first is closed
                            // directly.
                            if (pair.second != null) {
                                pair.second.close();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error(throwable, "AlbumDetailPresenter");
                    }
                });
    }

    private void unsubscribeCursors() {
        if (null != cursorSubscription && !cursorSubscription.isUnsubscribed()) {
            cursorSubscription.unsubscribe();
        }
    }

    private void unsubscribeContributors() {
        if (null != contributorsSubscription && !contributorsSubscription.isUnsubscribed()) {
            contributorsSubscription.unsubscribe();
        }
    }

    private void unsubscribeAlbum() {
        if (null != albumSubscription && !albumSubscription.isUnsubscribed()) {
            albumSubscription.unsubscribe();
        }
    }

    /**
     * Only failures reach the view; a successful sync leaves it unchanged.
     */
    public void onSyncComplete(final boolean success, final int requestStatus) {
        if (!success && view.get() != null) {
            view.get().showSyncError(requestStatus);
        }
    }

    public void onRefreshComplete(boolean success) {
        if (!success && view.get() != null) {
            view.get().onSyncComplete();
        }
    }

    /**
     * Does not set pendingAnalyticsContext, so its result is tracked only if a context is already
     * pending.
     */
    public void renameAlbum(String newName) {
        EditAlbumNameRequest action = new EditAlbumNameRequest(albumId, newName);
        actionDispatcher.dispatch("a_network_request", action);
    }

    public void syncAlbum() {
        DeleteAlbumRequest action = new DeleteAlbumRequest(this.album);
        actionDispatcher.dispatch("a_network_request", action);
    }

    public void showSelectedMemorables(long[] selection) {
        if (view.get() != null) {
            view.get().showSelectedMemorables(selection);
        }
    }

    /**
     * Sends this albumId with the chosen memorable id; no analytics context is kept for cover
     * changes.
     */
    public void updateCoverPhoto(long memorableId) {
        EditAlbumCoverPhotoRequest action = new EditAlbumCoverPhotoRequest(this.albumId, memorableId);
        actionDispatcher.dispatch("a_network_request", action);
    }


    /**
     * Dispatched under its own action name, apart from the "a_network_request" name that edits and
     * deletes use.
     */
    private void syncAlbumsById() {
        IdAction action = new IdAction(albumId);
        actionDispatcher.dispatch("post_sync_albums_by_id", action);
    }

    /* ---------------------Events---------------------- */
    public void onEvent(EditAlbumNewNameSaveEvent event) {
        // Marks this rename as coming from tap-to-edit, replacing any context the overflow menu
        // set, so the result event reports this context.
        pendingAnalyticsContext = R.string.analytics_context_tap_to_edit_album_title;
        EditAlbumNameRequest action = new EditAlbumNameRequest(albumId, event.getName());
        actionDispatcher.dispatch("a_network_request", action);
    }

    public void onEvent(OnAddToAlbumClickedEvent event) {
        if (view.get() != null) {
            // Only synced users can open add-photos; other users get a toast instead.
            if (loginStore.isUserSynced()) {
                analytics.trackAddPhotosClicked();
                view.get().openAddPhotos(this.album);
            } else {
                view.get().showToast(R.string.analytics_album_share_add_photos_button);
            }
        }
    }

    public void onEvent(EditAlbumNameResultEvent event) {
        if (null == view.get()) {
            // nop
        } else {
            AlbumDetailView albumDetailView = view.get();
            // A non-null album means success and a non-null error means failure. An event with
            // neither only resets the pending context and hides progress.
            if (null != event.getAlbum()) {
                // success
                if (pendingAnalyticsContext != -1) {
                    analytics.trackEditAlbumTitleSucceeded(pendingAnalyticsContext);
                }
                this.album = event.getAlbum();
                albumDetailView.showAlbum(this.album);
            } else if (null != event.getError()) {
                // error
                if (pendingAnalyticsContext != -1) {
                    analytics.trackEditAlbumTitleFailed(pendingAnalyticsContext, event.getError());
                }
                event.getError().printStackTrace();
                // Retry is offered only when the event carries an action that can be dispatched
                // again.
                if (event.hasAction()) {
                    albumDetailView.showError(event.getError().getMessage(), createRetryClickListener(event));
                }
            }

            pendingAnalyticsContext = -1; // Reset the flag
            albumDetailView.hideProgress();
        }
    }

    /**
     * Same success and error handling as the rename result, but with no analytics.
     */
    public void onEvent(EditAlbumCoverPhotoResultEvent event) {
        if (null == view.get()) {
            // nop
        } else {
            AlbumDetailView albumDetailView = view.get();
            if (null != event.getAlbum()) {
                // success
                this.album = event.getAlbum();
                albumDetailView.showAlbum(this.album);
            } else if (null != event.getError()) {
                // error
                event.getError().printStackTrace();
                if (event.hasAction()) {
                    albumDetailView.showError(event.getError().getMessage(), createRetryClickListener(event));
                }
            }
            albumDetailView.hideProgress();
        }
    }

    /**
     * While a view exists, the album screen closes after any result, including after an error has
     * been shown.
     */
    public void onEvent(DeleteAlbumResultEvent event) {
        if (null == view.get()) {
            // nop
        } else {
            AlbumDetailView albumDetailView = view.get();
            if (null != event.getError()) {
                // error
                event.getError().printStackTrace();
                if (event.hasAction()) {
                    albumDetailView.showError(event.getError().getMessage(), createRetryClickListener(event));
                }
            }
            albumDetailView.hideProgress();
            albumDetailView.closeAlbum();
        }
    }

    public void onEvent(AddAlbumContributorEvent event) {
        // Non-synced users only get a toast. For synced users the click is tracked with whether
        // the first-time hint state is 1. A granted permission result for this request code then
        // calls showContributorRemoved with this album's id.
        if (loginStore.isUserSynced()) {
            analytics.trackAddContributorClicked(sharingState == 1);

            permissionManager.createPermissionsObservable().observeRequestCode(R.string.analytics_album_details_context).subscribe(new Action1<PermissionsResult>() {
                @Override
                public void call(PermissionsResult permissionsResult) {
                    if (permissionsResult.isGranted() && view.get() != null) {
                        view.get().showContributorRemoved(albumId);
                    }

                }
            });
        } else {
            if (view.get() != null) {
                view.get().showToast(R.string.analytics_album_share_contributor_invite);
            }
        }
    }

    public void onEvent(MemorablesSelectedEvent event) {
        if (view.get() != null) {
            view.get().updateState(event.getSelectedCount());
        }
    }

    /**
     * The listener captures the result event and dispatches its action again under the same action
     * name; for example, a failed rename retries with the request and name that event carries.
     */
    private View.OnClickListener createRetryClickListener(final NetworkResultEvent resultEvent) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDispatcher.dispatch(resultEvent.getActionName(), resultEvent.getAction());
            }
        };
    }

    /* ---------------------Getters---------------------- */

    public long getAlbumId() {
        return albumId;
    }

    public Album getAlbum() {
        return album;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    /**
     * Compares the album's user id with the logged-in user's id; both the cached album and
     * loginStore.getUser() must be non-null.
     */
    public boolean isOwnedByCurrentUser() {
        return album.getUserId() == loginStore.getUser().getId();
    }
}
