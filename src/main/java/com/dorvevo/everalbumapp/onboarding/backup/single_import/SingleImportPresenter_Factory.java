/*
 * Members injector for SingleImportPresenter. It keeps seven Providers, and injectMembers pulls
 * one instance from each into the presenter's package-private fields. create() only stores the
 * providers, so nothing is resolved until injection, and each injectMembers call asks every
 * provider again. Fields are matched by type; for example, the SocialImportManager goes into
 * socialAuth and the UserStore into importStore.
 */
package com.dorvevo.everalbumapp.onboarding.backup.single_import;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SingleImportPresenter_Factory implements MembersInjector<SingleImportPresenter> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<SocialImportManager> socialImportManagerProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<SocialManager> socialManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * The asserts run only with JVM assertions enabled. Without them a null provider is kept and
   * fails in injectMembers with a NullPointerException.
   */
  public SingleImportPresenter_Factory(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<SocialImportManager> socialImportManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SocialManager> socialManagerProvider,
      Provider<EventBus> eventBusProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert socialImportManagerProvider != null;
    this.socialImportManagerProvider = socialImportManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert permissionHelperProvider != null;
    this.permissionHelperProvider = permissionHelperProvider;
    assert socialManagerProvider != null;
    this.socialManagerProvider = socialManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(SingleImportPresenter instance) {
    // Rejects a null target before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in this order. If one throws, the fields before it stay set and the ones
    // after it stay null.
    instance.analytics = analyticsProvider.get();
    instance.importSettings = appSettingsProvider.get();
    instance.socialAuth = socialImportManagerProvider.get();
    instance.importStore = userStoreProvider.get();
    instance.permissions = permissionHelperProvider.get();
    instance.socialManager = socialManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * A thin static wrapper over the constructor that takes the same argument order.
   */
  public static MembersInjector<SingleImportPresenter> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<SocialImportManager> socialImportManagerProvider,
      Provider<UserStore> userStoreProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SocialManager> socialManagerProvider,
      Provider<EventBus> eventBusProvider) {
    return new SingleImportPresenter_Factory(analyticsProvider, appSettingsProvider, socialImportManagerProvider, userStoreProvider, permissionHelperProvider, socialManagerProvider, eventBusProvider);
  }
}
