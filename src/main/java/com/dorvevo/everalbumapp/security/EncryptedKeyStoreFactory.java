/*
 * Supplies EncryptedKeyStore instances for dependency injection. Each get() builds a new store
 * from the context provider's current value, and that store reads the key files or creates them
 * when they are missing.
 */
package com.dorvevo.everalbumapp.security;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptedKeyStoreFactory implements Factory<EncryptedKeyStore> {
  private final Provider<Context> contextProvider;

  public EncryptedKeyStoreFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EncryptedKeyStore get() {
    return new EncryptedKeyStore(contextProvider.get());
  }

  public static Factory<EncryptedKeyStore> create(Provider<Context> contextProvider) {
    return new EncryptedKeyStoreFactory(contextProvider);
  }
}
