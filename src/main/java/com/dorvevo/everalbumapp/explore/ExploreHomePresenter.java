/*
 * Loads the explore home feed and drives its loading state for a weakly held view. load registers
 * on the event bus, dispatches a fetch action, sets the spinner from a stored flag and streams the
 * stored snapshot as a CategoriesResponse. markLoaded sets that flag and hides the spinner. stop
 * unregisters and ends the stream, so a later load runs in full again. Snapshot events from the
 * bus reach the view as errors.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.response.CategoriesResponse;

import java.lang.ref.WeakReference;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class ExploreHomePresenter extends SnapshotConverter {
  Dispatcher tracker;
  AnalyticsManager analytics;
  StoreQueries store;
  EventBus eventBus;
  AppPreferences userPrefs;

  Scheduler mainScheduler;
  Scheduler ioScheduler;

  protected final WeakReference<ExploreCallbacks> viewRef;
  private Subscription subscription;

  public ExploreHomePresenter(ExploreCallbacks view) {
    InjectionComponent.builder()
                      .appComponent(DorvevoApp.getInstance()
                                                .getComponent())
                      .build()
                      .inject(this);
    this.viewRef = new WeakReference<>(view);
  }

  public void load() {
    // Registration doubles as a guard: a second load before stop does nothing, so no second fetch
    // or stream starts.
    if (!eventBus.hasSubscriber(this)) {
      eventBus.register(this);
      tracker.dispatch("get_explore_home");

      // Before markLoaded has ever run, the spinner shows; afterwards each load starts with it
      // hidden.
      if (!isExploreCached() && viewRef.get() != null) {
        viewRef.get().onLoadingChanged(true);
      } else if (viewRef.get() != null) {
        viewRef.get().onLoadingChanged(false);
      }

      // Non-null parsed feeds reach the view's onSuccess on the main scheduler. Errors are dropped
      // and end the stream.
      subscription = store.getUserByToken("/explore")
                          .filter(hasSnapshot())
                          .map(parseSnapshot(CategoriesResponse.class))
                          .subscribeOn(ioScheduler)
                          .observeOn(mainScheduler)
                          .subscribe(new Action1<CategoriesResponse>() {
                            @Override public void call(CategoriesResponse response) {
                              if (response != null && viewRef.get() != null) {
                                viewRef.get().onSuccess(response);
                              }
                            }
                          }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                              // A failed load leaves the feed as it is.
                            }
                          });
    }
  }

  public boolean isExploreCached() {
    // The flag is stored in user preferences, so it outlasts this presenter.
    return userPrefs.isExploreLoaded();
  }

  public void markLoaded() {
    // Once set, later loads show no spinner.
    userPrefs.setExploreLoaded(true);
    viewRef.get().onLoadingChanged(false);
  }

  public void stop() {
    eventBus.unregister(this);

    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  public void trackScreen(String state) {
    // Null states are ignored, so nothing is tracked for them.
    if (state != null) {
      analytics.trackScreen(state);
    }
  }

  public void onEvent(ExploreHomeSnapshotUpdatedEvent event) {
    // Events with no snapshot, or arriving after the view is gone, are ignored.
    if (event.getSnapshot() != null && viewRef.get() != null) {
      viewRef.get()
             .onError(event.getSnapshot());
    }
  }
}
