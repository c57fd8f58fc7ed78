/*
 * Injects a StoreQueries instance into the albumStore field of a NotificationIntentFactory,
 * calling the provider's get() once per injectMembers call. A null instance throws
 * NullPointerException before the provider is touched.
 */
package com.dorvevo.everalbumapp.gcm;

import com.dorvevo.everstore.StoreQueries;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationIntentFactoryFactory
    implements MembersInjector<NotificationIntentFactory> {
  private final Provider<StoreQueries> storeQueriesProvider;

  public NotificationIntentFactoryFactory(Provider<StoreQueries> storeQueriesProvider) {
    // This null check runs only when assertions are enabled.
    assert storeQueriesProvider != null;
    this.storeQueriesProvider = storeQueriesProvider;
  }

  public static MembersInjector<NotificationIntentFactory> create(
      Provider<StoreQueries> storeQueriesProvider) {
    return new NotificationIntentFactoryFactory(storeQueriesProvider);
  }

  @Override
  public void injectMembers(NotificationIntentFactory instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.albumStore = storeQueriesProvider.get();
  }
}
