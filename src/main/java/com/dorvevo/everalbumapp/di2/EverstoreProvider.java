/*
 * Supplies StoreQueries by passing the Application from its provider to StoreModule.everstore on
 * each get, and throws NullPointerException on a null result. create builds the same factory as
 * the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.dorvevo.everstore.StoreQueries;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EverstoreProvider implements Factory<StoreQueries> {
  private final StoreModule module;
  private final Provider<Application> application;

  public EverstoreProvider(StoreModule module, Provider<Application> application) {
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
  }

  /**
   * Each call builds a new EverStoreManagerImpl through the module, since nothing is cached here.
   */
  @Override public StoreQueries get() {
    return Preconditions.checkNotNull(
        module.everstore(application.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoreQueries> create(StoreModule module, Provider<Application> application) {
    return new EverstoreProvider(module, application);
  }
}
