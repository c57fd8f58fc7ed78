/*
 * Drives the free-space screen. It subscribes to the provider's FreeSpaceInfo stream on the io
 * scheduler and renders on the main scheduler. It gates deletion behind a verification and warning
 * check. Deletion removes each memorable's media and then the store rows in the background,
 * reports the result to analytics and the view, and resets the shared info. The view is held
 * weakly, and every callback checks that it is still present.
 */
package com.dorvevo.everalbumapp.freespace;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class FreeSpacePresenter {
    AnalyticsManager analytics;
    StoreQueries memorableStore;
    UserStore settingsStore;
    AppPreferences session;
    FreeSpaceInfoProvider freeSpaceProvider;
    MediaStoreHelper mediaStoreHelper;
    DisplayHelper displayHelper;
    Scheduler ioScheduler;
    Scheduler mainScheduler;

    /**
     * Last info accepted from the stream; null until the first emission, and reset to EMPTY after
     * a deletion or a cancel.
     */
    private FreeSpaceInfo freeSpaceInfo;
    /**
     * Weak so the presenter does not keep the view alive; a cleared reference makes the info
     * callback stop both subscriptions.
     */
    private final WeakReference<FreeSpaceView> view;
    private final int requestCode;
    /**
     * freeableSpace captured when deletion starts, so the success message can still show it after
     * freeSpaceInfo is reset.
     */
    private double pendingFreeBytes;
    private Subscription infoSubscription;
    private Subscription deleteSubscription;
    private boolean deletionStarted;

    /**
     * Fields are injected before anything else runs, so later calls can rely on the schedulers,
     * stores and provider being set.
     */
    FreeSpacePresenter(FreeSpaceView view, int callSource) {
        InjectionComponent
                .builder()
                .appModule(DorvevoApp.getInstance().getAppModule())
                .build()
                .inject(this);
        this.view = new WeakReference<FreeSpaceView>(view);
        this.requestCode = callSource;
    }

    public void onStart() {
        if (view.get() != null) {
            // State 0 is shown while loading; the first info emission replaces it with state 1.
            view.get().showState(0);
            subscribeToInfo();
        }
    }

    /**
     * Either subscription may still be null if onStart or a deletion never ran, hence the separate
     * checks.
     */
    public void onStop () {
        if (infoSubscription != null) {
            infoSubscription.unsubscribe();
        }
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }
    }

    private void subscribeToInfo() {
        infoSubscription = freeSpaceProvider.observeFreeSpace()
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribe(new Action1<FreeSpaceInfo>() {
                    @Override
                    public void call(FreeSpaceInfo info) {
                        // The first emission is always stored; later ones replace it only when the
                        // size or the count differs.
                        if (freeSpaceInfo == null
                                || freeSpaceInfo.freeableSpace != info.freeableSpace
                                || freeSpaceInfo.getMemorableCount() != info.getMemorableCount()) {
                            freeSpaceInfo = info;
                        }
                        if (view.get() == null) {
                            onStop();
                        } else {
                            // Before any deletion, state 1 always shows; after deletion starts, it
                            // shows only while there is still space to free.
                            if (freeSpaceInfo.freeableSpace > 0.0 || !deletionStarted) {
                                view.get().showState(1);
                            }
                        }
                    }
                });
    }

    /**
     * Needs freeSpaceInfo set by an earlier emission, since its size and list are read right away.
     */
    private void startDeletion() {
        deletionStarted = true;
        if (view.get() != null) {
            view.get().showState(0);
        }
        this.pendingFreeBytes = freeSpaceInfo.freeableSpace;
        // Captured in a final local so the background step deletes the list present at start, even
        // if the field changes meanwhile.
        final FreeSpaceInfo info = freeSpaceInfo;
        // The single item runs the deletions on the io scheduler; completion and error callbacks
        // run on the main scheduler.
        deleteSubscription = Observable.just((Object) null)
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        for (Memorable mem : info.deletableMemorables) {
                            deleteMemorable(mem);
                        }
                        memorableStore.deleteAll(info.deletableMemorables);
                    }
                })
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .doOnCompleted(new Action0() {
                    //complete
                    @Override
                    public void call() {
                        if (view.get() != null) {
                            view.get().showState(2);
                        }
                        // Order matters: analytics and the message use freeSpaceInfo before
                        // onDeletionComplete resets it. emitMemorables then pushes the provider's
                        // empty list, which it totals as 0.
                        onDeletionComplete();
                        freeSpaceProvider.emitMemorables();
                    }
                })
                .subscribe(new Action1<Object>() {
                    //next
                    @Override
                    public void call(Object one) {
                    }
                }, new Action1<Throwable>() {
                    //error
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the info is not reset, so the count reported is that of the
                        // list being deleted, and the view returns to state 1.
                        analytics.trackDeleteError(freeSpaceInfo.getMemorableCount(), requestCode, throwable.getLocalizedMessage());
                        if (view.get() != null) {
                            view.get().showState(1);
                        }
                    }
                });
    }

    private void onDeletionComplete () {
        analytics.trackDeleteSuccess(freeSpaceInfo.getMemorableCount(), requestCode);

        // The message is shown only while that session flag is false.
        if (!session.isDisplayedPromptBeforeFreeSpace() && view.get() != null) {
            view.get().showMessage(getPendingSizeText());
        }
        resetInfo();
    }

    private void resetInfo() {
        this.freeSpaceInfo = FreeSpaceInfo.EMPTY;
    }

    /**
     * Errors for one memorable are logged and swallowed so the loop continues; the local URL and
     * parent folder are cleared either way.
     */
    private void deleteMemorable(Memorable mem) {
        try {
            mediaStoreHelper.deleteMedia(mem);
            if (mem.isVideo() && displayHelper.fileExists(mem.getLocalAssetUrl())) {
                File file = new File (mem.getLocalAssetUrl());
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e, "error deleting: "+mem);
        }

        mem.setLocalAssetUrl(null);
        mem.setParentFolder(null);
    }

    /**
     * Formats the captured amount, since freeSpaceInfo is already EMPTY when the message is built.
     */
    String getPendingSizeText() {
        return freeSpaceProvider.formatSize(pendingFreeBytes);
    }

    String getFreeSizeText() {
        return freeSpaceProvider.formatSize(freeSpaceInfo.freeableSpace);
    }

    /**
     * These read the provider's own currentInfo, not this presenter's freeSpaceInfo, so after a
     * reset they keep the provider's last value until it emits again.
     */
    double getFreeSizeMb() {
        return freeSpaceProvider.getRoundedSizeMb();
    }

    String getUnitLabel() {
        return freeSpaceProvider.getUnitLabel();
    }

    boolean isLargeUnit() {
        return freeSpaceProvider.isLargeUnit();
    }

    int getMemorableCount () {
        return freeSpaceInfo.getMemorableCount();
    }

    void onDeleteClicked () {
        analytics.trackDeleteClicked(requestCode);
        // Unverified users, or users who have not seen the warning, get the prompt; its result
        // comes back through onActivityResult.
        if (!settingsStore.isUserVerified() || !session.hasSeenFreeSpaceDeleteWarning()) {
            if (view.get() != null) {
                view.get().showPremiumPrompt();
            }
        } else {
            startDeletion ();
        }
    }

    public void onActivityResult(int requestCode, int result) {
        // Only request code 260 is handled: result 261 cancels, 263 starts deletion, and any other
        // result is ignored.
        if (requestCode == 260) {
            switch (result) {
                case 261:
                    onDeletionCancelled();
                    break;
                case 263:
                    startDeletion();
                    break;
            }
        }
    }

    /**
     * Needs an existing infoSubscription, set in onStart. It drops that subscription, shows state
     * 3, resets the info and subscribes again, so the provider's startWith supplies its cached
     * value.
     */
    private void onDeletionCancelled () {
        if (!infoSubscription.isUnsubscribed()) {
            infoSubscription.unsubscribe();
        }
        infoSubscription = null;
        if (view.get() != null) {
            view.get().showState(3);
        }
        resetInfo();
        subscribeToInfo();
    }
}
