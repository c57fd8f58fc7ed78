/*
 * Fills three fields of DeviceFoldersActivity from Dagger providers. mediaStoreProvider feeds
 * folderStore, schedulerProvider feeds scheduler, and screenMetricsProvider feeds
 * elevationCalculator. The constructor and create only keep the providers; injectMembers asks each
 * for a value on every call and writes the fields directly.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class DeviceFoldersActivity_MembersInjector implements MembersInjector<DeviceFoldersActivity> {
  private final Provider<StoreQueries> mediaStoreProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<DisplayHelper> screenMetricsProvider;

  public DeviceFoldersActivity_MembersInjector(
      Provider<StoreQueries> mediaStoreProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DisplayHelper> screenMetricsProvider) {
    // Checked only when Java assertions are enabled.
    assert mediaStoreProvider != null;
    this.mediaStoreProvider = mediaStoreProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert screenMetricsProvider != null;
    this.screenMetricsProvider = screenMetricsProvider;
  }

  public static MembersInjector<DeviceFoldersActivity> create(
      Provider<StoreQueries> mediaStoreProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<DisplayHelper> screenMetricsProvider) {
    return new DeviceFoldersActivity_MembersInjector(
        mediaStoreProvider, schedulerProvider, screenMetricsProvider);
  }

  @Override
  public void injectMembers(DeviceFoldersActivity instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.folderStore = mediaStoreProvider.get();
    instance.scheduler = schedulerProvider.get();
    // The DisplayHelper goes into a field named elevationCalculator; the name on the activity side
    // differs from the provider's.
    instance.elevationCalculator = screenMetricsProvider.get();
  }
}
