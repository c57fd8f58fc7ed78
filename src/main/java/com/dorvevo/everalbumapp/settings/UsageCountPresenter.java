/*
 * Loads the current user's photo and video counts and a storage total from the store queries. Each
 * value is delivered to the view on the injected scheduler. The three subscriptions share one
 * CompositeSubscription, which start creates and stop cancels, so start and stop are meant to be
 * called in pairs.
 */
package com.dorvevo.everalbumapp.settings;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import rx.functions.Action1;

public class UsageCountPresenter {
    @Inject StoreQueries everStore;
    @Inject UserStore store;
    @Inject rx.Scheduler scheduler;

    private final WeakReference<UsageCountView> view;
    /**
     * This is null before start and after stop, and holds the current batch of count subscriptions
     * in between.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public UsageCountPresenter(UsageCountView view) {
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);

        this.view = new WeakReference<>(view);
    }

    public void start() {
        loadUsageCounts();
    }

    public void stop() {
        // stop also works before start or when called twice, because a null or
        // already-unsubscribed group is skipped.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions = null;
    }

    private void loadUsageCounts() {
        subscriptions = new rx.subscriptions.CompositeSubscription();

        // With no user, the group is still created but stays empty, and the view receives no
        // counts.
        if (store.getUser() != null) {
            final long userId = store.getUser().getId();
            subscriptions.add(everStore.countPhotos(true, userId)
                    .observeOn(scheduler)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer count) {
                            if (view.get() != null) {
                                view.get().setPhotoCount(count);
                            }
                        }
                    }));
            subscriptions.add(everStore.countVideos(true, userId)
                    .observeOn(scheduler)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer count) {
                            if (view.get() != null) {
                                view.get().setVideoCount(count);
                            }
                        }
                    }));

            // countAll takes no user id, unlike the two counts above, and its value goes to
            // setStorageUsed.
            subscriptions.add(everStore.countAll()
                    .observeOn(scheduler)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer size) {
                            if (view.get() != null) {
                                view.get().setStorageUsed(size);
                            }
                        }
                    }));
        }
    }
}
