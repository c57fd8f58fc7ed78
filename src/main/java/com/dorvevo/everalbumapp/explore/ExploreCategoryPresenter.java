/*
 * Watches the stored snapshot for one explore category and delivers it, parsed as
 * CollectionsResponse, to a weakly held listener. loadCategory builds the stream, and release ends
 * it and forgets the last entry seen. The store, schedulers, tracker and analytics are injected in
 * the constructor before any call. Entries move between the io and main schedulers as the stream
 * is built.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.response.CollectionsResponse;
import com.dorvevo.model.MediaEntry;
import com.dorvevo.model.Suggestion;

import java.lang.ref.WeakReference;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ExploreCategoryPresenter extends SnapshotConverter {
  Dispatcher tracker;
  AnalyticsManager analytics;
  StoreQueries store;

  Scheduler mainScheduler;
  Scheduler ioScheduler;

  private final WeakReference<ExploreCategoryListener> viewRef;
  /**
   * Last entry passed on. The filter reads it, and doOnNext writes it on the main scheduler.
   */
  private MediaEntry currentCategory;
  private Subscription subscription;

  public ExploreCategoryPresenter(ExploreCategoryListener view) {
    InjectionComponent.builder()
                      .appComponent(DorvevoApp.getInstance()
                                                .getComponent())
                      .build()
                      .inject(this);
    this.viewRef = new WeakReference<>(view);
  }

  /**
   * The category's content URL is both the tracked screen name and the store key. Stream errors
   * are dropped, so one failure ends updates until loadCategory runs again.
   */
  public void loadCategory(final Suggestion category) {
    analytics.trackScreen(category.getContentUrl());

    subscription = store
        .getUserByToken(category.getContentUrl())
        .filter(hasSnapshot())
        .filter(new Func1<MediaEntry, Boolean>() {
          @Override public Boolean call(MediaEntry entry) {
            // Drops an entry equal to the one last delivered, so a repeated identical snapshot
            // causes no second dispatch or parse.
            return currentCategory == null || !currentCategory.equals(entry);
          }
        })
        .observeOn(mainScheduler)
        .doOnNext(new Action1<MediaEntry>() {
          @Override public void call(final MediaEntry entry) {
            currentCategory = entry;
            // The update action is dispatched only for active entries, but every entry that passes
            // the filters is still parsed and delivered.
            if (entry.isActive()) {
              tracker.dispatch("update_explore_category", new UpdateExploreCategoryAction(category));
            }
          }
        })
        .observeOn(ioScheduler)
        .map(parseSnapshot(CollectionsResponse.class))
        .subscribeOn(ioScheduler)
        .observeOn(mainScheduler)
        .subscribe(new Action1<CollectionsResponse>() {
          @Override public void call(CollectionsResponse response) {
            // Nothing is delivered when parsing yields null or the listener has been collected.
            if (response != null && viewRef.get() != null) {
              viewRef.get().onCategoryLoaded(response);
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // A failed load leaves the list as it is.
          }
        });
  }

  /**
   * Clearing currentCategory lets a later loadCategory deliver the same entry again.
   */
  public void release() {
    currentCategory = null;
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }
}
