/*
 * Fills the dependency fields of an IntroductionFragment from eleven providers. The constructor
 * and create only store providers. injectMembers then calls get() once for each of fourteen
 * fields, so three providers are each read twice to fill a pair of fields. Whether a pair ends up
 * sharing one object or holding two depends on the provider's scoping, not on this class.
 */
package com.dorvevo.everalbumapp.onboarding;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class IntroductionFragment_MembersInjector implements MembersInjector<IntroductionFragment> {
  /**
   * The first eight providers feed fields named like AuthFragment's dependency fields; the last
   * three feed settings, analytics and displayHelper.
   */
  private final Provider<SocialManager> googleSignInManagerProvider;

  private final Provider<SocialImportManager> socialAuthManagerProvider;

  private final Provider<AuthResultHelper> authResultHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<PermissionHelper> permissionManagerProvider;

  private final Provider<AppPreferences> settingsStoreProvider;

  private final Provider<rx.Scheduler> subscriptionProvider;

  private final Provider<AppSettings> navigatorProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<DisplayHelper> appSettingsProvider;

  public IntroductionFragment_MembersInjector(Provider<SocialManager> googleSignInManagerProvider, Provider<SocialImportManager> socialAuthManagerProvider, Provider<AuthResultHelper> authResultHelperProvider, Provider<EventBus> eventBusProvider, Provider<UserStore> userStoreProvider, Provider<PermissionHelper> permissionManagerProvider, Provider<AppPreferences> settingsStoreProvider, Provider<rx.Scheduler> subscriptionProvider, Provider<AppSettings> navigatorProvider, Provider<AnalyticsManager> analyticsProvider, Provider<DisplayHelper> appSettingsProvider) {  
    // Asserts check only when assertions are enabled; with them off, a null provider is stored and
    // shows up as a NullPointerException on its first get().
    assert googleSignInManagerProvider != null;
    this.googleSignInManagerProvider = googleSignInManagerProvider;
    assert socialAuthManagerProvider != null;
    this.socialAuthManagerProvider = socialAuthManagerProvider;
    assert authResultHelperProvider != null;
    this.authResultHelperProvider = authResultHelperProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert settingsStoreProvider != null;
    this.settingsStoreProvider = settingsStoreProvider;
    assert subscriptionProvider != null;
    this.subscriptionProvider = subscriptionProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Takes the providers in constructor order and adds no checks of its own.
   */
  public static MembersInjector<IntroductionFragment> create(Provider<SocialManager> googleSignInManagerProvider, Provider<SocialImportManager> socialAuthManagerProvider, Provider<AuthResultHelper> authResultHelperProvider, Provider<EventBus> eventBusProvider, Provider<UserStore> userStoreProvider, Provider<PermissionHelper> permissionManagerProvider, Provider<AppPreferences> settingsStoreProvider, Provider<rx.Scheduler> subscriptionProvider, Provider<AppSettings> navigatorProvider, Provider<AnalyticsManager> analyticsProvider, Provider<DisplayHelper> appSettingsProvider) {  
      return new IntroductionFragment_MembersInjector(googleSignInManagerProvider, socialAuthManagerProvider, authResultHelperProvider, eventBusProvider, userStoreProvider, permissionManagerProvider, settingsStoreProvider, subscriptionProvider, navigatorProvider, analyticsProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(IntroductionFragment instance) {
    // A null target is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in this order; if a get() throws, the fields above keep their new values and
    // those below are left as they were.
    instance.googleSignInManager = googleSignInManagerProvider.get();
    instance.socialAuthManager = socialAuthManagerProvider.get();
    instance.authResultHelper = authResultHelperProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
    instance.settingsStore = settingsStoreProvider.get();
    instance.subscription = subscriptionProvider.get();
    // A second read of permissionManagerProvider, so permissionHelper and permissionManager come
    // from one provider, as do socialManager with googleSignInManager and scheduler with
    // subscription.
    instance.permissionHelper = permissionManagerProvider.get();
    instance.socialManager = googleSignInManagerProvider.get();
    instance.settings = navigatorProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.displayHelper = appSettingsProvider.get();
    instance.scheduler = subscriptionProvider.get();
  }
}
