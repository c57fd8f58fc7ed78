/*
 * Fills ValuePropPresenter's five injected fields from providers; the presenter's constructor
 * triggers this through its component. Each injection calls get() once per field, so scoping in
 * the providers decides whether instances are shared.
 */
package com.dorvevo.everalbumapp.onboarding.valueprop;

import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;

import javax.inject.Provider;

import rx.Scheduler;

import dagger.MembersInjector;

public final class ValuePropPresenter_MembersInjector implements MembersInjector<ValuePropPresenter> {

  private final Provider<UserStore> photoStoreProvider;
  private final Provider<AppSettings> stringsProvider;
  private final Provider<StoreQueries> everStoreProvider;
  private final Provider<Scheduler> computationSchedulerProvider;
  /**
   * Both scheduler providers share the Provider<Scheduler> type and are told apart only by
   * position. Swapping the arguments in the constructor or in create would silently exchange the
   * computation and main schedulers.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  public ValuePropPresenter_MembersInjector(Provider<UserStore> photoStoreProvider,
      Provider<AppSettings> stringsProvider,
      Provider<StoreQueries> everStoreProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    // These asserts run only when assertions are enabled, so a null provider may otherwise surface
    // later at injection time.
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert everStoreProvider != null;
    this.everStoreProvider = everStoreProvider;
    assert computationSchedulerProvider != null;
    this.computationSchedulerProvider = computationSchedulerProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  public static MembersInjector<ValuePropPresenter> create(Provider<UserStore> photoStoreProvider,
      Provider<AppSettings> stringsProvider, Provider<StoreQueries> everStoreProvider, Provider<Scheduler> computationSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
      return new ValuePropPresenter_MembersInjector(photoStoreProvider, stringsProvider, everStoreProvider, computationSchedulerProvider, mainSchedulerProvider);
  }

  @Override
  public void injectMembers(ValuePropPresenter instance) {
    // A null instance is rejected before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // photoStoreProvider supplies the UserStore kept in photoStore, and stringsProvider supplies
    // the AppSettings kept in strings.
    instance.photoStore = photoStoreProvider.get();
    instance.strings = stringsProvider.get();
    instance.everStore = everStoreProvider.get();
    instance.computationScheduler = computationSchedulerProvider.get();
    instance.mainScheduler = mainSchedulerProvider.get();
  }
}
