/*
 * Streams the stored explore feed snapshot to a weakly held view as a CategoriesResponse. start
 * subscribes and stop unsubscribes. Unlike the other explore presenters, it takes its schedulers
 * through the constructor rather than by injection. Store and event bus are injected before start
 * can use them.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.di.InjectionComponent;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.response.CategoriesResponse;

import java.lang.ref.WeakReference;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ExploreFeedPresenter extends SnapshotConverter {
  StoreQueries store;
  EventBus eventBus;

  private final Scheduler mainScheduler;
  private final Scheduler ioScheduler;

  protected final WeakReference<ExploreFeedView> viewRef;

  private Subscription subscription;

  public ExploreFeedPresenter(ExploreFeedView view) {
    // Defaults to the Android main thread and the io scheduler.
    this(view, AndroidSchedulers.mainThread(), Schedulers.io());
  }

  /**
   * Lets the caller choose both schedulers. Injection runs first, and its injector does not touch
   * these final fields.
   */
  public ExploreFeedPresenter(ExploreFeedView view, Scheduler mainScheduler,
                              Scheduler ioScheduler) {
    InjectionComponent.builder()
                      .appComponent(DorvevoApp.getInstance()
                                                .getComponent())
                      .build()
                      .inject(this);
    this.viewRef = new WeakReference<>(view);
    this.mainScheduler = mainScheduler;
    this.ioScheduler = ioScheduler;
  }

  public void start() {
    // Only snapshots that exist are parsed; the result is delivered on the main scheduler if it is
    // non-null and the view is alive. Errors are dropped, so one failure ends updates until start
    // runs again.
    subscription =
        store.getUserByToken("/explore")
             .filter(hasSnapshot())
             .map(parseSnapshot(CategoriesResponse.class))
             .subscribeOn(ioScheduler)
             .observeOn(mainScheduler)
             .subscribe(new Action1<CategoriesResponse>() {
               @Override
               public void call(CategoriesResponse categoriesResponse) {
                 if (categoriesResponse != null && viewRef.get() != null) {
                   viewRef.get().onFeedLoaded(categoriesResponse);
                 }
               }
             }, new Action1<Throwable>() {
               @Override
               public void call(Throwable throwable) {
                 // A failed load leaves the feed as it is.
               }
             });
  }

  public void stop() {
    // A stop before start finds no subscription and does nothing.
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }
}
