/*
 * Drives a lightbox screen: it picks a cursor query from the intent's launch context, runs it on
 * the io scheduler and hands the cursor to a weakly held view on the main scheduler. Per-item
 * work, such as author metadata through a user cache, favorite state and count, captions and owner
 * actions, runs when the view calls the package-private methods. Removals and favorite toggles go
 * out as dispatched network requests, and their results come back through the onEvent handlers. On
 * success those handlers resubscribe to the stored query and then close the lightbox. onStart and
 * onStop register and unregister the presenter on the event bus, and loadMemorables must run
 * before any reload.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.util.Pair;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.model.AlbumMemorableRelation;
import com.dorvevo.model.Memorable;
import com.dorvevo.model.MemorableType;
import com.dorvevo.model.User;
import com.dorvevo.everalbumapp.DeleteMessages;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.CreateFavoriteRequest;
import com.dorvevo.everalbumapp.stores.actions.network.DestroyFavoriteRequest;
import com.dorvevo.everalbumapp.stores.actions.network.albums.DeleteMemorablesFromAlbumRequest;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.GetMemorablesByIdRequest;
import com.dorvevo.everalbumapp.stores.actions.network.memorables.HideMemorablesRequest;
import com.dorvevo.everalbumapp.stores.events.network.albums.DeleteAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.albums.DeleteMemorableFromAlbumResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.CreateFavoriteResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.DestroyFavoriteResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.memorables.HideMemorablesResultEvent;
import com.dorvevo.everstore.StoreQueries;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class LightboxPresenter {

    /**
     * These eight fields are assigned directly in LightboxPresenterInjector.injectMembers, so they
     * must stay package-visible; they are null until the inject call in the constructor has run.
     */
    Dispatcher actionDispatcher;

    AnalyticsManager analytics;

    DeleteMessages deleteMessages;

    EventBus eventBus;

    StoreQueries memorableStore;

    UserStore sessionStore;

    Scheduler ioScheduler;

    Scheduler mainScheduler;

    /**
     * Held weakly so the presenter does not keep the view alive; every callback re-reads get() and
     * checks it for null before touching the view.
     */
    private final WeakReference<LightboxView> viewRef;

    /**
     * Maps a user id to the User read from the store; loadMetadata fills it from the io scheduler,
     * so every access goes through synchronized.
     */
    private final HashMap<Long, User> userCache;

    /**
     * Set by loadMemorables and read again only by the error log in createErrorAction.
     */
    private int launchContext;
    private Intent intent;
    /**
     * Kept so reloadWith can resubscribe to the same query after a removal succeeds.
     */
    private Observable<Cursor> memorablesObservable;
    /**
     * Holds only the first load's subscription; reloadWith does not store its own, so cancelLoad
     * can only cancel the initial load.
     */
    private Subscription subscription;
    /**
     * Set for launch contexts 50, 60 and 70 and never reset, so onMemorableLoaded leaves the owner
     * actions alone for this presenter's whole lifetime.
     */
    private boolean isReadOnly;

    LightboxPresenter(LightboxView view, final Intent intent) {
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);
        viewRef = new WeakReference<>(view);
        this.intent = intent;
        userCache = new HashMap<>();
    }

    public void loadMemorables() {
        // A missing extra yields -10, which matches no case and falls through to the default
        // query.
        launchContext = this.intent.getIntExtra("launch_context", -10);
        // Needs a logged-in user here; every branch below reads or ignores this id, but it is
        // always fetched.
        final long currentUserId = sessionStore.getUser().getId();

        switch (launchContext) {
            case 10: {
                // take(1) turns a store query that may keep emitting into a single cursor, so the
                // subscriber sees exactly one result.
                memorablesObservable = memorableStore.queryContributorsFiltered(false, currentUserId, false).take(1);
                break;
            }
            case 20: {
                // Contexts 20, 50 and 70 share the unsorted id query; 50 and 70 additionally make
                // the screen read-only.
                memorablesObservable = queryMemorables(getMemorableIdsExtra());
                break;
            }
            case 30: {
                memorablesObservable = memorableStore.queryAlbum(currentUserId).take(1);
                break;
            }
            case 40: {
                // -1 when the extra is absent.
                final long albumId = getAlbumIdExtra();
                // The relation list only triggers the next query. Its contents are ignored, and
                // the cursor comes from queryMemorablesInAlbum with the same id.
                memorablesObservable = memorableStore.getAlbumContributors(albumId)
                        .flatMap(new Func1<List<AlbumMemorableRelation>, Observable<Cursor>>() {

                            @Override
                            public Observable<Cursor> call(List<AlbumMemorableRelation> albumMemorables) {
                                return memorableStore.queryMemorablesInAlbum(albumId).take(1);
                            }
                        })
                        .take(1);
                break;
            }
            case 50: {
                isReadOnly = true;
                memorablesObservable = queryMemorables(getMemorableIdsExtra());
                break;
            }
            case 60: {
                isReadOnly = true;
                // The only branch that uses the sorted id query.
                memorablesObservable = queryMemorablesFiltered(getMemorableIdsExtra());
                break;
            }
            case 70: {
                isReadOnly = true;
                memorablesObservable = queryMemorables(getMemorableIdsExtra());
                break;
            }
            case 80: {
                // getStringExtra returns null when the extra is absent, and that null goes
                // straight to queryByToken.
                final String folderToken = intent.getStringExtra("device_folder_key");
                memorablesObservable = memorableStore.queryByToken(folderToken).take(1);
                break;
            }
            default: {
                memorablesObservable = memorableStore.queryMemorablesFiltered(false, currentUserId, false).take(1);
                break;
            }
        }
        subscription = memorablesObservable
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(createCursorAction(null), createErrorAction());

    }

    /**
     * Shows the cursor and then runs the optional follow-up; if the view is gone, neither happens.
     */
    private Action1<Cursor> createCursorAction(final Action0 action0) {
        return new Action1<Cursor>() {
            @Override
            public void call(Cursor cursor) {
                if (viewRef.get() == null) {
                    return;
                }

                viewRef.get().showMemorables(cursor);
                runIfPresent(action0);
            }
        };
    }

    private void runIfPresent(Action0 action0) {
        if (action0 != null) {
            action0.call();
        }
    }

    private Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged; the view gets no error callback for a failed load.
                timber.log.Timber.e(throwable, "Error loading memorables in lightbox, launchContext=" + launchContext);
            }
        };
    }

    private Observable<Cursor> queryMemorables(final long[] memorableIds) {
        return queryMemorablesById(memorableIds, false);
    }

    private Observable<Cursor> queryMemorablesFiltered(final long[] memorableIds) {
        return queryMemorablesById(memorableIds, true);
    }

    /**
     * Hides owner actions right away, because id-based contexts never show them. The filter drops
     * the first cursor whose row count differs from the number of requested ids, closes it and
     * asks the network for those ids. Example: for 3 ids, a first cursor with 2 rows is dropped
     * and a second emission is needed before anything reaches the view. After that, even a short
     * cursor passes. A missing id extra makes memorableIds null, so the length check throws and
     * the error action logs it.
     */
    private Observable<Cursor> queryMemorablesById(final long[] memorableIds, final boolean filtered) {
        if (viewRef.get() != null) {
            viewRef.get().hideOwnerActions();
        }
        return (filtered
                ? memorableStore.queryByIdsSorted(memorableIds)
                : memorableStore.queryByIds(memorableIds))
                .filter(new Func1<Cursor, Boolean>() {
                    // One flag per filter instance; reloadWith resubscribes to this same instance,
                    // so on a reload the flag is already false and the first cursor passes.
                    boolean firstAttempt = true;

                    @Override
                    public Boolean call(Cursor cursor) {
                        // On the first incomplete result, drop it and fetch the missing memorables from the network
                        if (cursor.getCount() != memorableIds.length && firstAttempt) {
                            cursor.close();
                            firstAttempt = false;
                            actionDispatcher.dispatchAsync("get_memorables_by_id", new GetMemorablesByIdRequest(memorableIds));
                            return false;
                        }
                        return true;
                    }
                })
                .take(1);
    }

    private long[] getMemorableIdsExtra() {
        return intent.getLongArrayExtra("memorable_ids_key");
    }

    private long getAlbumIdExtra() {
        return intent.getLongExtra("album_id_key", -1L);
    }

    /**
     * Registration must happen before any result events are expected; the sync check is made once
     * per start.
     */
    public void onStart() {
        eventBus.register(this);
        LightboxView view = viewRef.get();
        if (view != null) {
            if (!sessionStore.isUserSynced()){
                view.onUserNotSynced();
            } else {
                view.onUserSynced();
            }
        }
    }

    /**
     * Sends no request. It only reads the favorite state and favorite
     * count, chaining the count query after the favorite query and pairing both values for the
     * view.
     */
    void loadFavoriteState(Memorable currentMemorable) {
        final long memorableId = currentMemorable.getMemorableId();
        final long currentUserId = sessionStore.getUser().getId();

        // flatMap with a result selector pairs the outer favorite flag with the count it
        // triggered; take(1) keeps only the first pair.
        memorableStore.isFavoritedByUser(memorableId, currentUserId)
                .flatMap(new Func1<Boolean, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Boolean favoriteAdded) {
                        return memorableStore.countOtherUsersFavorites(memorableId, currentUserId);
                    }
                }, new Func2<Boolean, Integer, Pair<Boolean, Integer>>() {
                    @Override
                    public Pair<Boolean, Integer> call(Boolean favoriteAdded, Integer refCount) {
                        return Pair.create(favoriteAdded, refCount);
                    }
                })
                .take(1)
                .observeOn(mainScheduler)
                .subscribeOn(ioScheduler)
                .subscribe(new Action1<Pair<Boolean, Integer>>() {
                    @Override
                    public void call(Pair<Boolean, Integer> result) {
                        if (viewRef.get() == null) return;

                        // A true flag becomes 1 and false becomes 0; delayClick is false because
                        // this is a read, not a user toggle.
                        viewRef.get().updateFavorite(memorableId, (result.first) ? 1 : 0, false);
                        viewRef.get().showMemorableCount(result.second);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (viewRef.get() == null) return;

                        viewRef.get().showSaveFailed(memorableId);
                    }
                });
    }

    public void onStop() {
        // Result events posted while stopped are not delivered to this presenter.
        eventBus.unregister(this);
    }

    void trackScreenView() {
        analytics.trackLightboxView();
    }

    public void cancelLoad() {
        // Skipped when no load has started or the load has already finished or been cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void refreshLightbox() {
        if (viewRef.get() != null) {
            viewRef.get().refresh();
        }
    }

    void showMemorableCaption(Memorable memorable) {
        if (memorable != null) {
            final String itemLabel = memorable.getMemorableType();
            String message;
            // An album id extra above 0 selects the album delete wording; a missing extra gives -1
            // and so the permanent-delete wording. The count is always 1.
            if (getAlbumIdExtra() > 0) {
                message = deleteMessages.getDeleteMessage(1, itemLabel);
            } else {
                message = deleteMessages.getPermanentDeleteMessage(1, itemLabel);
            }
            if (viewRef.get() != null) {
                viewRef.get().showCaption(memorable, message);
            }
        }
    }

    /**
     * Updates the view first, with the inverted selection and a delayed click, then dispatches the
     * request. Example: isCurrentFavorite true gives selection 0 and a DestroyFavoriteRequest. A
     * failure comes back only through the favorite result events, which call showSaveFailed.
     */
    void setFavorite(Memorable currentMemorable, boolean isCurrentFavorite) {
        if (currentMemorable != null) {
            final long memorableId = currentMemorable.getMemorableId();
            final long userId = sessionStore.getUser().getId();
            int selection = (isCurrentFavorite) ? 0 : 1;
            if (viewRef.get() != null) {
                viewRef.get().updateFavorite(memorableId, selection, true);
            }
            if (isCurrentFavorite) {
                analytics.trackUnfavorite();
                actionDispatcher.dispatch("a_network_request", new DestroyFavoriteRequest(memorableId, userId));
            } else {
                analytics.trackFavorite();
                actionDispatcher.dispatch("a_network_request", new CreateFavoriteRequest(memorableId));
            }
        }
    }

    void onMemorableChanged(Memorable memorable) {
        if (viewRef.get() != null) {
            viewRef.get().showMemorable(memorable);
        }
    }

    void removeMemorable(Memorable memorable) {
        // A null memorable still dispatches a request, with id 0 for the hide path or the null
        // memorable itself for the album path, and uses the ANY type for the message.
        final long memorableId = (memorable != null) ? memorable.getMemorableId() : 0;
        final String itemType = (memorable != null) ? memorable.getMemorableType() : MemorableType.ANY.toString();
        String removedMessage = deleteMessages.getDeleteProgressMessage(1, itemType);
        final long albumId = getAlbumIdExtra();
        if (albumId > 0) {
            actionDispatcher.dispatch("a_network_request", new DeleteMemorablesFromAlbumRequest(albumId, memorable));
        } else {
            actionDispatcher.dispatch("a_network_request", new HideMemorablesRequest(new long[]{memorableId}));
        }
        if (viewRef.get() != null) {
            // The progress message is shown at once; the outcome arrives later through the onEvent
            // handlers.
            viewRef.get().showRemovedMessage(removedMessage);
        }
    }

    /**
     * Metadata and favorite loads start before the view check below; the favorite load needs a
     * non-null memorable.
     */
    void onMemorableLoaded(Memorable memorable) {

        // loadMetadata filters out null itself, so only the favorite load needs the guard.
        loadMetadata(memorable);
        if (memorable != null) {
            loadFavoriteState(memorable);
        }

        LightboxView view = viewRef.get();
        if (view == null || memorable == null) {
            return;
        }
        // A negative id hides both owner actions and details.
        if (memorable.getMemorableId() < 0) {
            view.hideOwnerActions();
            view.hideMemorableDetails();
        } else {
            view.showMemorableDetails();

            // In read-only mode the owner actions keep whatever state queryMemorablesById left
            // them in.
            if (!isReadOnly) {
                if (memorable.getUserId() == sessionStore.getUser().getId()) {
                    view.showOwnerActions();
                } else {
                    view.hideOwnerActions();
                }
            }
        }
    }

    void loadMetadata(Memorable memorable) {
        // Wrapping the memorable in an Observable lets the cache lookup and store read run on the
        // io scheduler; a null memorable is filtered out and nothing is shown.
        Observable.just(memorable)
                .filter(new Func1<Memorable, Boolean>() {
                    @Override
                    public Boolean call(Memorable memorable) {
                        return memorable != null;
                    }
                })
                .map(new Func1<Memorable, Pair<Memorable, User>>() {
                    @Override
                    public Pair<Memorable, User> call(Memorable memorable) {
                        final long userId = memorable.getUserId();

                        // A null user from getUser is stored too, but it reads as a miss and is
                        // fetched again.
                        User user;
                        synchronized (userCache) {
                            user = userCache.get(userId);
                            if (user == null) {
                                user = memorableStore.getUser(userId);
                                userCache.put(userId, user);
                            }
                        }
                        return Pair.create(memorable, user);
                    }
                })
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(new Action1<Pair<Memorable, User>>() {
                    @Override
                    public void call(Pair<Memorable, User> metaData) {
                        if (viewRef.get() != null) {
                            viewRef.get().showMemorableMetadata(metaData);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        timber.log.Timber.e(throwable, "error loading metadata in lightbox");
                    }
                });
    }

    @SuppressWarnings("unused")
    public void onEvent(HideMemorablesResultEvent event) {
        if (viewRef.get() == null) {
            // When the view is gone, the event only cancels the initial load.
            cancelLoad();
        } else if (event.getError() != null) {
            viewRef.get().showNetworkError(event.getError());
        } else if (event.getMemorables() != null) {
            // The lightbox is closed only after the refreshed cursor has been shown.
            reloadWith(new Action0() {
                @Override
                public void call() {
                    viewRef.get().closeLightbox();
                }
            });
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(DeleteMemorableFromAlbumResultEvent event) {
        if (viewRef.get() == null) {
            cancelLoad();
        } else if (event.getError() != null) {
            viewRef.get().showDeleteError(event.getError());
        } else if (event.getMemorables() != null) {
            reloadWith(new Action0() {
                @Override
                public void call() {
                    viewRef.get().closeLightbox();
                }
            });
        }
    }

    /**
     * Precondition: loadMemorables has set memorablesObservable, otherwise this throws. The new
     * subscription is not stored, so cancelLoad cannot stop it.
     */
    private void reloadWith(final Action0 action) {
        memorablesObservable
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(createCursorAction(action), createErrorAction());
    }

    @SuppressWarnings("unused")
    public void onEvent(DeleteAlbumResultEvent event) {
        if (viewRef.get() == null) {
            cancelLoad();
        } else if (event.getError() != null) {
            viewRef.get().showAlbumError(event.getError());
        } else if (event.getAlbum() != null) {
            // Unlike the removal handlers, this one does no reload and leaves the next step to the
            // view.
            viewRef.get().onAlbumDeleted();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(CreateFavoriteResultEvent event) {
        // Successes are ignored, since setFavorite already updated the view before dispatching.
        if (event.getError() == null) {
            return;
        } else if (viewRef.get() == null) {
            return;
        }
        viewRef.get().showSaveFailed(event.getMemorableId());
    }

    @SuppressWarnings("unused")
    public void onEvent(DestroyFavoriteResultEvent event) {
        // Same rule as the create handler: only failures reach the view.
        if (event.getError() == null) {
            return;
        } else if (viewRef.get() == null) {
            return;
        }
        viewRef.get().showSaveFailed(event.getMemorableId());
    }
}
