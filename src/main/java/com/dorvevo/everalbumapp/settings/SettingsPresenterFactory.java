/*
 * Fills every injected field of a SettingsPresenter from eleven providers held since construction.
 * create forwards its arguments in the same order as the constructor, and that order fixes which
 * provider feeds which field. Each injectMembers call fetches a fresh value from every provider.
 * Repeated injection may therefore replace fields with new objects, depending on how each provider
 * is scoped.
 */
package com.dorvevo.everalbumapp.settings;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.payment.BillingHelper;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SettingsPresenterFactory implements MembersInjector<SettingsPresenter> {
  private final Provider<SocialImportManager> socialManagerProvider;

  /**
   * Supplies the Dispatcher that injectMembers writes into the presenter's dispatcher field.
   */
  private final Provider<Dispatcher> analyticsProvider;

  private final Provider<UserStore> storeProvider;

  private final Provider<SocialManager> socialStateProvider;

  private final Provider<AppPreferences> userPrefsProvider;

  private final Provider<PermissionHelper> permissionManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AnalyticsManager> analyticsTrackerProvider;

  private final Provider<CrashReporter> errorReporterProvider;

  private final Provider<AppSettings> currentUserProvider;

  private final Provider<BillingHelper> billingManagerProvider;

  public SettingsPresenterFactory(
      Provider<SocialImportManager> socialManagerProvider,
      Provider<Dispatcher> analyticsProvider,
      Provider<UserStore> storeProvider,
      Provider<SocialManager> socialStateProvider,
      Provider<AppPreferences> userPrefsProvider,
      Provider<PermissionHelper> permissionManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsManager> analyticsTrackerProvider,
      Provider<CrashReporter> errorReporterProvider,
      Provider<AppSettings> currentUserProvider,
      Provider<BillingHelper> billingManagerProvider) {  
    // These checks are active only with assertions enabled. Otherwise a null provider surfaces as
    // a NullPointerException on the first injection.
    assert socialManagerProvider != null;
    this.socialManagerProvider = socialManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert socialStateProvider != null;
    this.socialStateProvider = socialStateProvider;
    assert userPrefsProvider != null;
    this.userPrefsProvider = userPrefsProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert errorReporterProvider != null;
    this.errorReporterProvider = errorReporterProvider;
    assert currentUserProvider != null;
    this.currentUserProvider = currentUserProvider;
    assert billingManagerProvider != null;
    this.billingManagerProvider = billingManagerProvider;
  }

  /**
   * Every parameter has a distinct type, so a call with the arguments out of order fails to
   * compile rather than wiring the wrong object.
   */
  public static MembersInjector<SettingsPresenter> create(
      Provider<SocialImportManager> socialManagerProvider,
      Provider<Dispatcher> analyticsProvider,
      Provider<UserStore> storeProvider,
      Provider<SocialManager> socialStateProvider,
      Provider<AppPreferences> userPrefsProvider,
      Provider<PermissionHelper> permissionManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsManager> analyticsTrackerProvider,
      Provider<CrashReporter> errorReporterProvider,
      Provider<AppSettings> currentUserProvider,
      Provider<BillingHelper> billingManagerProvider) {  
    return new SettingsPresenterFactory(
        socialManagerProvider, 
        analyticsProvider, 
        storeProvider, 
        socialStateProvider, 
        userPrefsProvider, 
        permissionManagerProvider, 
        eventBusProvider, 
        analyticsTrackerProvider, 
        errorReporterProvider, 
        currentUserProvider, 
        billingManagerProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    // A null target fails here, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All eleven @Inject fields of SettingsPresenter are set below, in constructor order rather
    // than field-declaration order. A new @Inject field in the presenter needs its own provider,
    // parameter and assignment here.
    instance.socialManager = socialManagerProvider.get();
    instance.dispatcher = analyticsProvider.get();
    instance.store = storeProvider.get();
    instance.socialState = socialStateProvider.get();
    instance.userPrefs = userPrefsProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
    instance.errorReporter = errorReporterProvider.get();
    instance.currentUser = currentUserProvider.get();
    instance.billingManager = billingManagerProvider.get();
  }
}
