/*
 * Fills the five injected fields of DeviceFolderItemViewHolder from Dagger providers. Provider
 * names do not match field names: settingsProvider feeds glide, mediaStoreProvider feeds
 * folderStore, uploadStoreProvider feeds uploadStatusStore, analyticsProvider feeds analytics and
 * schedulerProvider feeds mainScheduler. The constructor and create only store the providers.
 * injectMembers asks each one for a value on every call, so a holder gets whatever its bindings
 * supply at that moment.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import com.dorvevo.everstore.StoreQueries;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class DeviceFolderItemViewHolder_MembersInjector
    implements MembersInjector<DeviceFolderItemViewHolder> {
  private final Provider<ImageLoaderProvider> settingsProvider;

  private final Provider<StoreQueries> mediaStoreProvider;

  private final Provider<LocalFolderPreferenceManager> uploadStoreProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<Scheduler> schedulerProvider;

  public DeviceFolderItemViewHolder_MembersInjector(
      Provider<ImageLoaderProvider> settingsProvider,
      Provider<StoreQueries> mediaStoreProvider,
      Provider<LocalFolderPreferenceManager> uploadStoreProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException inside injectMembers.
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert mediaStoreProvider != null;
    this.mediaStoreProvider = mediaStoreProvider;
    assert uploadStoreProvider != null;
    this.uploadStoreProvider = uploadStoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<DeviceFolderItemViewHolder> create(
      Provider<ImageLoaderProvider> settingsProvider,
      Provider<StoreQueries> mediaStoreProvider,
      Provider<LocalFolderPreferenceManager> uploadStoreProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<Scheduler> schedulerProvider) {
    // Argument order must match the constructor exactly, since several providers would be swapped
    // silently if two had the same type.
    return new DeviceFolderItemViewHolder_MembersInjector(
        settingsProvider,
        mediaStoreProvider,
        uploadStoreProvider,
        analyticsProvider,
        schedulerProvider);
  }

  @Override
  public void injectMembers(DeviceFolderItemViewHolder instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field and provider names differ here, so when a binding changes, follow the assignment
    // rather than the name.
    instance.glide = settingsProvider.get();
    instance.folderStore = mediaStoreProvider.get();
    instance.uploadStatusStore = uploadStoreProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.mainScheduler = schedulerProvider.get();
  }
}
