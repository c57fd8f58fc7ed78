/*
 * Fills a MemorableSelectionFragment's dependencies from four providers captured at construction.
 * It passes the store and scheduler providers to the base fragment's injector helpers, then sets
 * the fragment's own eventBus, store2 and memorableLoader fields. Every injectMembers call repeats
 * this against the same providers.
 */
package com.dorvevo.everalbumapp.albums;

import dagger.MembersInjector;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.adapters.MemorableLoader;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment_MembersInjector;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

public final class MemorableSelectionFragmentMembersInjector implements MembersInjector<MemorableSelectionFragment> {
  private final Provider<StoreQueries> storeProvider;
  private final Provider<rx.Scheduler> schedulerProvider;
  /**
   * sessionProvider yields the EventBus and adapterProvider the MemorableLoader.
   */
  private final Provider<EventBus> sessionProvider;
  private final Provider<MemorableLoader> adapterProvider;

  public MemorableSelectionFragmentMembersInjector(Provider<StoreQueries> storeProvider, Provider<rx.Scheduler> schedulerProvider, Provider<EventBus> sessionProvider, Provider<MemorableLoader> adapterProvider) {
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MemorableSelectionFragment> create(Provider<StoreQueries> storeProvider, Provider<rx.Scheduler> schedulerProvider, Provider<EventBus> sessionProvider, Provider<MemorableLoader> adapterProvider) {
    return new MemorableSelectionFragmentMembersInjector(storeProvider, schedulerProvider, sessionProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MemorableSelectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, following the class hierarchy. storeProvider is read
    // again below for store2, so it is asked twice per injection.
    BaseSelectableMemorableFragment_MembersInjector.injectStore(instance, storeProvider);
    BaseSelectableMemorableFragment_MembersInjector.injectScheduler(instance, schedulerProvider);
    // A null instance never gets here, since the check above throws first.
    instance.eventBus = sessionProvider.get();
    instance.store2 = storeProvider.get();
    instance.memorableLoader = adapterProvider.get();
  }
}
