/*
 * Supplies a SharedPrefsStore by passing the Application and Gson from their providers to
 * StoreModule.sharedPrefsStore, throwing NullPointerException on a null result.
 * PreferencesProvider takes this as one of its inputs; create matches the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.google.gson.Gson;

import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPrefsStoreProvider implements Factory<SharedPrefsStore> {
  private final StoreModule module;
  private final Provider<Application> application;
  private final Provider<Gson> gson;

  public SharedPrefsStoreProvider(
      StoreModule module,
      Provider<Application> application,
      Provider<Gson> gson) {
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
    assert gson != null;
    this.gson = gson;
  }

  /**
   * Each call builds a new store over the application's ContentResolver, since nothing is cached
   * here.
   */
  @Override public SharedPrefsStore get() {
    return Preconditions.checkNotNull(
        module.sharedPrefsStore(application.get(), gson.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPrefsStore> create(
      StoreModule module,
      Provider<Application> application,
      Provider<Gson> gson) {
    return new SharedPrefsStoreProvider(module, application, gson);
  }
}
