/*
 * Members injector for ImportSourcesPresenter. It holds one Provider per dependency, and
 * injectMembers asks each provider for an instance and writes it into the presenter's
 * package-private field. create() and the constructor only store the providers, so nothing is
 * resolved until injectMembers runs, and every injection asks each provider again. Presenter field
 * names do not follow the types one to one: the SocialManager goes into googleAuth, the UserStore
 * into importStore and the SocialImportManager into socialAuth.
 */
package com.dorvevo.everalbumapp.onboarding.backup.import_sources;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ImportSourcesPresenter_Factory implements MembersInjector<ImportSourcesPresenter> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<SocialImportManager> socialImportManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<LocalFolderPreferenceManager> uploadStoreProvider;

  private final Provider<SocialManager> socialManagerProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  /**
   * The asserts run only when JVM assertions are enabled. Without them a null provider is stored
   * silently and fails later in injectMembers with a NullPointerException.
   */
  public ImportSourcesPresenter_Factory(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<SocialImportManager> socialImportManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider,
      Provider<LocalFolderPreferenceManager> uploadStoreProvider,
      Provider<SocialManager> socialManagerProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert socialImportManagerProvider != null;
    this.socialImportManagerProvider = socialImportManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert uploadStoreProvider != null;
    this.uploadStoreProvider = uploadStoreProvider;
    assert socialManagerProvider != null;
    this.socialManagerProvider = socialManagerProvider;
    assert permissionHelperProvider != null;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  @Override
  public void injectMembers(ImportSourcesPresenter instance) {
    // Rejects a null target with a clear message before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in this order. If one throws, the fields written before it stay set and
    // the ones after it stay null.
    instance.analytics = analyticsProvider.get();
    instance.importSettings = appSettingsProvider.get();
    instance.socialAuth = socialImportManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.importStore = userStoreProvider.get();
    instance.uploadStore = uploadStoreProvider.get();
    instance.googleAuth = socialManagerProvider.get();
    instance.permissions = permissionHelperProvider.get();
  }

  /**
   * A thin static wrapper over the constructor; callers must pass the providers in this same
   * order.
   */
  public static MembersInjector<ImportSourcesPresenter> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<SocialImportManager> socialImportManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider,
      Provider<LocalFolderPreferenceManager> uploadStoreProvider,
      Provider<SocialManager> socialManagerProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    return new ImportSourcesPresenter_Factory(
        analyticsProvider,
        appSettingsProvider,
        socialImportManagerProvider,
        eventBusProvider,
        userStoreProvider,
        uploadStoreProvider,
        socialManagerProvider,
        permissionHelperProvider);
  }
}
