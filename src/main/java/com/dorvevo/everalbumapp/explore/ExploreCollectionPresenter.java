/*
 * Drives a collection browser screen: it streams two store cursors for the collection's memorables
 * to a weakly held view and turns clicks, shares and selection events into view calls. start
 * registers on the event bus and opens the cursor stream, and stop undoes both. Dependencies are
 * injected in the constructor. Every view call is skipped once the view has been collected.
 */
package com.dorvevo.everalbumapp.explore;

import android.database.Cursor;
import android.support.v4.util.Pair;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.adapters.events.MemorablesSelectedEvent;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.MemorableCategory;

import java.lang.ref.WeakReference;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class ExploreCollectionPresenter {
  Dispatcher tracker;
  AnalyticsManager analytics;
  StoreQueries store;
  EventBus eventBus;
  CrashReporter errorLogger;

  Scheduler mainScheduler;
  Scheduler ioScheduler;

  private final WeakReference<ExploreCollectionView> viewRef;
  private final MemorableCategory collection;

  private Subscription subscription;

  public ExploreCollectionPresenter(ExploreCollectionView view, MemorableCategory collection) {
    InjectionComponent.builder()
                      .appComponent(DorvevoApp.getInstance()
                                                .getComponent())
                      .build()
                      .inject(this);
    this.viewRef = new WeakReference<>(view);
    // Its memorable ids are read once, in subscribe, so later changes to this object do not reach
    // a running stream.
    this.collection = collection;
  }

  public void start() {
    // Registration comes before the stream so selection events are handled as soon as the screen
    // starts.
    eventBus.register(this);
    subscribe();
  }

  private void subscribe() {
    long[] ids = collection.getMemorables();
    subscription =
        rx.Observable.combineLatest(
            store.queryMemorablesByIds(ids),
            store.queryByIds(ids),
            new rx.functions.Func2<Cursor, Cursor, Pair<Cursor, Cursor>>() {
              @Override public Pair<Cursor, Cursor> call(Cursor p1, Cursor p2) {
                return Pair.create(p1, p2);
              }
            })
                     .observeOn(mainScheduler)
                     .subscribeOn(ioScheduler)
                     .subscribe(new Action1<Pair<Cursor, Cursor>>() {
                       @Override public void call(Pair<Cursor, Cursor> pair) {
                         if (viewRef.get() != null) {
                           viewRef.get().showCursors(pair.first, pair.second);
                         }
                       }
                     }, new Action1<Throwable>() {
                       @Override public void call(Throwable throwable) {
                         // An error ends the stream; it is logged and reported, and no further
                         // cursors arrive until start runs again.
                         timber.log.Timber.e(throwable, "error listening for memorable updates");
                         errorLogger.logException(throwable);
                       }
                     });
  }

  public void stop() {
    eventBus.unregister(this);
    // subscription stays null until start() runs, so stop() before start() only leaves the event
    // bus.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  public void onItemClicked(boolean isSelectionMode, int position) {
    // The lightbox opens only outside selection mode.
    if (!isSelectionMode && viewRef.get() != null) {
      viewRef.get().openLightbox(position);
    }
  }

  /**
   * A long click enters selection mode only when it is not already on.
   */
  public void onItemLongClicked(boolean isSelectionMode) {
    if (!isSelectionMode && viewRef.get() != null) {
      viewRef.get().enterSelectionMode();
    }
  }

  public void share(long[] memorableIds) {
    if (viewRef.get() != null) {
      viewRef.get().shareMemorables(memorableIds);
    }
  }

  /**
   * Forwards the selected count to the view.
   */
  public void onEvent(MemorablesSelectedEvent event) {
    if (viewRef.get() != null) {
      viewRef.get().showSelection(event.getSelectedCount());
    }
  }
}
