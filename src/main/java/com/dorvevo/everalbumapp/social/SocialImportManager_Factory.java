/*
 * Dagger factory that builds a new SocialImportManager on each get() from five providers. The
 * providers are given once to the constructor or create(), and get() draws one value from each and
 * passes them in the constructor's order.
 */
package com.dorvevo.everalbumapp.social;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;

/**
 * It does not cache: scoping, if any, comes from a wrapper around this factory or from the
 * providers themselves.
 */
public final class SocialImportManager_Factory implements Factory<SocialImportManager> {
  /**
   * Supplies the Dispatcher argument, the first constructor parameter.
   */
  private final Provider<Dispatcher> analyticsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SocialManager> sourceManagerProvider;

  private final Provider<UserStore> accountStoreProvider;

  /**
   * Supplies the AuthResultHelper used for Facebook auth.
   */
  private final Provider<AuthResultHelper> activityResultHandlerProvider;

  public SocialImportManager_Factory(
      Provider<Dispatcher> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SocialManager> sourceManagerProvider,
      Provider<UserStore> accountStoreProvider,
      Provider<AuthResultHelper> activityResultHandlerProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider fails later in
    // get().
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert sourceManagerProvider != null;
    this.sourceManagerProvider = sourceManagerProvider;
    assert accountStoreProvider != null;
    this.accountStoreProvider = accountStoreProvider;
    assert activityResultHandlerProvider != null;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
  }

  @Override
  public SocialImportManager get() {  
    // Argument order must match SocialImportManager's constructor: dispatcher, event bus,
    // SocialManager, user store, auth helper.
    return new SocialImportManager(
        analyticsProvider.get(), 
        eventBusProvider.get(), 
        sourceManagerProvider.get(), 
        accountStoreProvider.get(), 
        activityResultHandlerProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor; it adds no caching.
   */
  public static Factory<SocialImportManager> create(
      Provider<Dispatcher> analyticsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SocialManager> sourceManagerProvider,
      Provider<UserStore> accountStoreProvider,
      Provider<AuthResultHelper> activityResultHandlerProvider) {  
    return new SocialImportManager_Factory(
        analyticsProvider, eventBusProvider, sourceManagerProvider, accountStoreProvider, activityResultHandlerProvider);
  }
}
