/*
 * Dagger members injector for ExploreFeedPresenter. It fills gson, which the presenter inherits
 * from SnapshotConverter, plus the store and the event bus. The presenter's schedulers are left
 * alone because they are set by its constructor.
 */
package com.dorvevo.everalbumapp.explore;

import dagger.MembersInjector;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everstore.StoreQueries;
import com.google.gson.Gson;

import javax.inject.Provider;

public final class ExploreFeedPresenterMembersInjector
    implements MembersInjector<ExploreFeedPresenter> {
  private final Provider<Gson> gsonProvider;

  private final Provider<StoreQueries> storeProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Provider checks run only with assertions enabled.
   */
  public ExploreFeedPresenterMembersInjector(
      Provider<Gson> gsonProvider,
      Provider<StoreQueries> storeProvider,
      Provider<EventBus> eventBusProvider) {
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ExploreFeedPresenter> create(
      Provider<Gson> gsonProvider,
      Provider<StoreQueries> storeProvider,
      Provider<EventBus> eventBusProvider) {
    return new ExploreFeedPresenterMembersInjector(gsonProvider, storeProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ExploreFeedPresenter instance) {
    // A null target fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values come fresh from each provider on every injection.
    instance.gson = gsonProvider.get();
    instance.store = storeProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
