/*
 * Fills the six package-private fields of NotificationActionHandler from Dagger providers. The
 * constructor, or the static create wrapper, keeps one provider per field. injectMembers calls
 * get() on each provider and assigns the result, one field at a time. The handler's constructor
 * triggers this through its injection component before it stores the receiver reference.
 */
package com.dorvevo.everalbumapp.gcm;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.ActivityLifecycleTracker;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationActionHandlerMembersInjector
    implements MembersInjector<NotificationActionHandler> {
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<ActivityLifecycleTracker> appStatusProvider;
  private final Provider<AppPreferences> uploadPreferencesProvider;
  private final Provider<LocalFolderPreferenceManager> folderStoreProvider;
  private final Provider<PermissionHelper> permissionCheckerProvider;
  /**
   * This Dispatcher provider fills the handler's dispatcher field, which handleIntent uses to
   * dispatch the upload pause and resume action strings.
   */
  private final Provider<Dispatcher> eventLoggerProvider;

  public NotificationActionHandlerMembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<ActivityLifecycleTracker> appStatusProvider,
      Provider<AppPreferences> uploadPreferencesProvider,
      Provider<LocalFolderPreferenceManager> folderStoreProvider,
      Provider<PermissionHelper> permissionCheckerProvider,
      Provider<Dispatcher> eventLoggerProvider) {
    // The asserts check for null only when assertions are enabled; with them off, a null provider
    // is kept and throws on the first injection.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert appStatusProvider != null;
    this.appStatusProvider = appStatusProvider;
    assert uploadPreferencesProvider != null;
    this.uploadPreferencesProvider = uploadPreferencesProvider;
    assert folderStoreProvider != null;
    this.folderStoreProvider = folderStoreProvider;
    assert permissionCheckerProvider != null;
    this.permissionCheckerProvider = permissionCheckerProvider;
    assert eventLoggerProvider != null;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<NotificationActionHandler> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<ActivityLifecycleTracker> appStatusProvider,
      Provider<AppPreferences> uploadPreferencesProvider,
      Provider<LocalFolderPreferenceManager> folderStoreProvider,
      Provider<PermissionHelper> permissionCheckerProvider,
      Provider<Dispatcher> eventLoggerProvider) {
    return new NotificationActionHandlerMembersInjector(
        analyticsProvider,
        appStatusProvider,
        uploadPreferencesProvider,
        folderStoreProvider,
        permissionCheckerProvider,
        eventLoggerProvider);
  }

  @Override
  public void injectMembers(NotificationActionHandler instance) {
    // A null handler is rejected before any provider is queried, so no instance is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, so a provider that throws leaves every later field
    // null.
    instance.analytics = analyticsProvider.get();
    instance.appStatus = appStatusProvider.get();
    instance.uploadPreferences = uploadPreferencesProvider.get();
    instance.folderStore = folderStoreProvider.get();
    instance.permissionChecker = permissionCheckerProvider.get();
    instance.dispatcher = eventLoggerProvider.get();
  }
}
