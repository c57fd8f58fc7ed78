/*
 * Builds AssetUploader instances from seven injected providers in the Dagger Factory style. Each
 * get() asks every provider for a value and passes the values to a new AssetUploader, so nothing
 * is cached here and any scoping is left to the providers. create is a static shortcut to the
 * constructor.
 */
package com.dorvevo.everalbumapp.stores.upload;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.evernet.EvernetApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AssetUploaderFactory implements Factory<AssetUploader> {
  private final Provider<Dispatcher> busProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<StoreQueries> storeProvider;

  private final Provider<EvernetApi> networkProvider;

  private final Provider<PersistentUploadQueue> queueProvider;

  private final Provider<UserStore> uploadStoreProvider;

  private final Provider<CrashReporter> loggerProvider;

  /**
   * The asserts reject null providers only when assertions are enabled. Otherwise a null is stored
   * and fails with a NullPointerException when get() calls it.
   */
  public AssetUploaderFactory(
          Provider<Dispatcher> busProvider,
          Provider<AnalyticsManager> analyticsProvider,
          Provider<StoreQueries> storeProvider,
          Provider<EvernetApi> networkProvider,
          Provider<PersistentUploadQueue> queueProvider,
          Provider<UserStore> uploadStoreProvider,
          Provider<CrashReporter> loggerProvider) {  assert busProvider != null;
    this.busProvider = busProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert queueProvider != null;
    this.queueProvider = queueProvider;
    assert uploadStoreProvider != null;
    this.uploadStoreProvider = uploadStoreProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AssetUploader get() {
    // Every call asks each provider again, so repeated get() calls may receive different
    // dependency instances, depending on how the providers are scoped. The argument order matches
    // AssetUploader's constructor.
    return new AssetUploader(
        busProvider.get(),
        analyticsProvider.get(),
        storeProvider.get(),
        networkProvider.get(),
        queueProvider.get(),
        uploadStoreProvider.get(),
        loggerProvider.get());
      }

  /**
   * Static entry point that only forwards to the constructor, giving generated wiring a uniform
   * way to obtain the factory.
   */
  public static Factory<AssetUploader> create(
      Provider<Dispatcher> busProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<StoreQueries> storeProvider,
      Provider<EvernetApi> networkProvider,
      Provider<PersistentUploadQueue> queueProvider,
      Provider<UserStore> uploadStoreProvider,
      Provider<CrashReporter> loggerProvider) {
    return new AssetUploaderFactory(busProvider, analyticsProvider, storeProvider, networkProvider, queueProvider, uploadStoreProvider, loggerProvider);
  }
}
