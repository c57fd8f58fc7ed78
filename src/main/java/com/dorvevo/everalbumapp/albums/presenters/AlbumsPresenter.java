/*
 * Drives the album list. It turns a search query into a store cursor stream, delivers each cursor
 * on the injected scheduler, and picks which state the view shows for empty and non-empty results.
 * Only one query stream is live at a time, held in searchSubscription: loadAlbums replaces it and
 * stop ends it. The view is held weakly, and a callback that finds the view gone stops the stream
 * itself.
 */
package com.dorvevo.everalbumapp.albums.presenters;

import android.database.Cursor;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.StoreQueries;
import com.google.common.base.Strings;

import java.lang.ref.WeakReference;

import logging.core.Logger;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class AlbumsPresenter {

    AppSettings appSettings;
    StoreQueries everstore;
    AppPreferences preferences;
    AnalyticsManager analytics;

    /**
     * Cursor emissions are observed on this scheduler; no subscribeOn is applied here.
     */
    Scheduler scheduler;

    private final WeakReference<AlbumsView> view;
    private Subscription searchSubscription;

    public AlbumsPresenter(AlbumsView view) {
        InjectionComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);

        this.view = new WeakReference<>(view);
    }

    public void start() {
        loadAllAlbums();
    }

    public void stop() {
        unsubscribeSearch();
    }

    private void unsubscribeSearch() {
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
    }

    public void openCreateAlbum() {
        // Tracked even when the view is gone; only the navigation needs the view.
        analytics.trackCreateAlbumClicked();

        if (view.get() != null) {
            view.get().openCreateAlbum();
        }
    }

    private void loadAllAlbums() {
        loadAlbums("");
    }

    /**
     * Null or empty loads all albums. For example, loadAlbums("") uses queryAll while
     * loadAlbums("beach") uses queryBySearch("beach"). The previous stream is ended first so an
     * older query cannot overwrite newer results.
     */
    public void loadAlbums(final String query) {
        // Start fresh.
        unsubscribeSearch();

        // Subscribe.
        Observable<Cursor> cursorObservable = Strings.isNullOrEmpty(query) ?
                everstore.queryAll() :
                everstore.queryBySearch(query);

        //noinspection Convert2MethodRef
        searchSubscription = cursorObservable
                .observeOn(scheduler)
                .subscribe(new Action1<Cursor>() {
                    @Override
                    public void call(Cursor cursor) {
                        onCursorLoaded(cursor);
                    }

                    public void onCursorLoaded(Cursor cursor) {
                        if (view.get() == null) {
                            // stop() here unsubscribes this same stream, and the cursor is closed
                            // because no view takes it.
                            stop();
                            cursor.close();
                        } else {
                            // Empty result: with no query the view gets showState(1), and for a
                            // search it gets showEmptyResult(4, query). The cursor is closed
                            // because it is not passed on, and hideLoading is not called on this
                            // path.
                            if (cursor.getCount() == 0) {
                                if (Strings.isNullOrEmpty(query)) {
                                    view.get().showState(1);
                                } else {
                                    view.get().showEmptyResult(4, query);
                                }
                                cursor.close();
                            } else {
                                // The preference order decides the state. Always-show-nux wins
                                // with 1, otherwise having created a first album gives 3, else 2.
                                // For example, a user without the nux flag who has created an
                                // album sees 3.
                                if (preferences.isAlwaysShowAlbumNux()) {
                                    view.get().showState(1);
                                } else if (preferences.hasCreatedFirstAlbum()) {
                                    view.get().showState(3);
                                } else {
                                    view.get().showState(2);
                                }
                                // The cursor goes to the view and is not closed here.
                                view.get().showAlbums(cursor);
                                view.get().hideLoading();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //noinspection Convert2MethodRef
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        Logger.error(throwable, "error in albums");
                    }
                });
    }
}
