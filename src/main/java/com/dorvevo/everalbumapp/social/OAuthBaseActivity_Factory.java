/*
 * Dagger members injector for OAuthBaseActivity that assigns the user store from its provider to
 * the credentialsStore field each time injectMembers is called.
 */
package com.dorvevo.everalbumapp.social;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.stores.UserStore;

public final class OAuthBaseActivity_Factory implements MembersInjector<OAuthBaseActivity> {
  private final Provider<UserStore> accountStoreProvider;

  public OAuthBaseActivity_Factory(Provider<UserStore> accountStoreProvider) {
    assert accountStoreProvider != null;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public void injectMembers(OAuthBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() per injection; sharing depends on the provider's scope.
    instance.credentialsStore = accountStoreProvider.get();
  }

  public static MembersInjector<OAuthBaseActivity> create(
      Provider<UserStore> accountStoreProvider) {
    return new OAuthBaseActivity_Factory(accountStoreProvider);
  }
}
