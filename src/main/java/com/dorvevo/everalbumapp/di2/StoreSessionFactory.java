/*
 * Supplies the CurrentUser by taking a UserStore from its provider and asking it for its user
 * through PermissionsModule.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.CurrentUser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreSessionFactory implements Factory<CurrentUser> {
  private final PermissionsModule module;

  private final Provider<UserStore> storeProvider;

  public StoreSessionFactory(PermissionsModule module, Provider<UserStore> storeProvider) {
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  @Override
  public CurrentUser get() {
    return provideStoreSession();
  }

  public CurrentUser provideStoreSession() {
    // Unlike the other factories here, the result is not passed through checkNotNull, so a null
    // user from the store reaches the caller as null; each get() reads the store again, so the
    // value can change between calls.
    return module.provideStoreSession(storeProvider.get());
  }

  public static Factory<CurrentUser> create(PermissionsModule module, Provider<UserStore> storeProvider) {
    return new StoreSessionFactory(module, storeProvider);
  }
}
