/*
 * Injects four dependencies into an RNMemorableModule: StoreQueries into everStoreManager,
 * DisplayHelper into utils, and two schedulers. The schedulers share the type Provider<Scheduler>,
 * so only argument position separates them. The third argument to create becomes observeScheduler
 * and the fourth becomes subscribeScheduler.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everstore.StoreQueries;
import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class RNMemorableModuleMembersInjector implements MembersInjector<RNMemorableModule> {
  private final Provider<StoreQueries> everStoreManagerProvider;

  private final Provider<DisplayHelper> utilsProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public RNMemorableModuleMembersInjector(
      Provider<StoreQueries> everStoreManagerProvider,
      Provider<DisplayHelper> utilsProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    // These asserts have effect only when assertions are enabled; the argument order here must
    // match create, which forwards its parameters unchanged.
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert observeSchedulerProvider != null;
    this.observeSchedulerProvider = observeSchedulerProvider;
    assert subscribeSchedulerProvider != null;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  public static MembersInjector<RNMemorableModule> create(
      Provider<StoreQueries> everStoreManagerProvider,
      Provider<DisplayHelper> utilsProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new RNMemorableModuleMembersInjector(everStoreManagerProvider, utilsProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  @Override
  public void injectMembers(RNMemorableModule instance) {
    // Rejects a null target before calling any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.utils = utilsProvider.get();
    // Both come from Provider<Scheduler>, and each field gets the provider passed in its own
    // position.
    instance.observeScheduler = observeSchedulerProvider.get();
    instance.subscribeScheduler = subscribeSchedulerProvider.get();
  }
}
