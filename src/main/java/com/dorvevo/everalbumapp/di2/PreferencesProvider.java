/*
 * Supplies AppPreferences by taking an Application, a Gson and a SharedPrefsStore from their
 * providers and passing them to StoreModule.preferences, throwing NullPointerException on a null
 * result. The SharedPrefsStore provider itself needs the same Application and Gson, so all three
 * must be wired before get runs. create matches the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import android.app.Application;

import com.google.gson.Gson;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everstore.shared_prefs.SharedPrefsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesProvider implements Factory<AppPreferences> {
  private final StoreModule module;
  private final Provider<Application> application;
  private final Provider<Gson> gson;
  private final Provider<SharedPrefsStore> sharedPrefsStore;

  public PreferencesProvider(
      StoreModule module,
      Provider<Application> application,
      Provider<Gson> gson,
      Provider<SharedPrefsStore> sharedPrefsStore) {
    assert module != null;
    this.module = module;
    assert application != null;
    this.application = application;
    assert gson != null;
    this.gson = gson;
    assert sharedPrefsStore != null;
    this.sharedPrefsStore = sharedPrefsStore;
  }

  /**
   * The three providers are read on each call, in the order application, Gson, store, and the
   * module wraps them in a new AppPreferences each time.
   */
  @Override public AppPreferences get() {
    return Preconditions.checkNotNull(
        module.preferences(application.get(), gson.get(), sharedPrefsStore.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferences> create(
      StoreModule module,
      Provider<Application> application,
      Provider<Gson> gson,
      Provider<SharedPrefsStore> sharedPrefsStore) {
    return new PreferencesProvider(module, application, gson, sharedPrefsStore);
  }
}
