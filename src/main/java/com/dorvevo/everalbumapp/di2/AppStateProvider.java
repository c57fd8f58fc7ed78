/*
 * Supplies a MediaStoreHelper by passing the Application from its provider to StoreModule.appState
 * on each get, and rejects a null result with a NullPointerException. create builds the same
 * factory as the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.dorvevo.everalbumapp.MediaStoreHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppStateProvider implements Factory<MediaStoreHelper> {
  private final StoreModule module;
  private final Provider<Application> application;

  public AppStateProvider(StoreModule module, Provider<Application> application) {
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
  }

  /**
   * Nothing is cached here, and the module builds a new MediaStoreHelper, so each call returns a
   * fresh instance.
   */
  @Override public MediaStoreHelper get() {
    return Preconditions.checkNotNull(
        module.appState(application.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaStoreHelper> create(StoreModule module, Provider<Application> application) {
    return new AppStateProvider(module, application);
  }
}
