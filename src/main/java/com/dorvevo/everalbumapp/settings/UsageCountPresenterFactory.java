/*
 * Fills the three injected fields of a UsageCountPresenter: the user store, the store queries and
 * the scheduler used to deliver counts. Each injectMembers call asks every provider for a value
 * again.
 */
package com.dorvevo.everalbumapp.settings;

import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UsageCountPresenterFactory implements MembersInjector<UsageCountPresenter> {
  private final Provider<UserStore> storeProvider;

  private final Provider<StoreQueries> everStoreProvider;

  private final Provider<rx.Scheduler> schedulerProvider;

  public UsageCountPresenterFactory(
      Provider<UserStore> storeProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<rx.Scheduler> schedulerProvider) {  
    // These checks run only with assertions enabled. Otherwise a null provider throws a
    // NullPointerException inside injectMembers.
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert everStoreProvider != null;
    this.everStoreProvider = everStoreProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<UsageCountPresenter> create(
      Provider<UserStore> storeProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<rx.Scheduler> schedulerProvider) {  
    return new UsageCountPresenterFactory(
        storeProvider, 
        everStoreProvider, 
        schedulerProvider);
  }

  @Override
  public void injectMembers(UsageCountPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every @Inject field of UsageCountPresenter is set here. A new injected field needs a
    // matching provider and assignment.
    instance.store = storeProvider.get();
    instance.everStore = everStoreProvider.get();
    instance.scheduler = schedulerProvider.get();
  }
}
