/*
 * Fills the fragment's store and scheduler fields from two providers. injectMembers rejects a null
 * fragment and then sets both fields, while each static helper sets one field. The null checks on
 * the providers in the constructor run only when assertions are enabled.
 */
package com.dorvevo.everalbumapp.fragments;

import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class BaseSelectableMemorableFragment_MembersInjector implements MembersInjector<BaseSelectableMemorableFragment> {
  private final Provider<StoreQueries> storeProvider;
  private final Provider<Scheduler> schedulerProvider;

  public BaseSelectableMemorableFragment_MembersInjector(Provider<StoreQueries> storeProvider, Provider<Scheduler> schedulerProvider) {  
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<BaseSelectableMemorableFragment> create(Provider<StoreQueries> storeProvider, Provider<Scheduler> schedulerProvider) {  
      return new BaseSelectableMemorableFragment_MembersInjector(storeProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(BaseSelectableMemorableFragment instance) {  
    // Fails at once with a clear message rather than later on a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.store = storeProvider.get();
    instance.scheduler = schedulerProvider.get();
  }

  public static void injectStore(BaseSelectableMemorableFragment instance, Provider<StoreQueries> storeProvider) {
    instance.store = storeProvider.get();
  }

  public static void injectScheduler(BaseSelectableMemorableFragment instance, Provider<Scheduler> schedulerProvider) {
    instance.scheduler = schedulerProvider.get();
  }
}
