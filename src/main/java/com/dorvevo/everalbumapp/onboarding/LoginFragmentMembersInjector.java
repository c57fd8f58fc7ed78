/*
 * Fills the injectable fields of a LoginFragment from eleven providers. The constructor, or
 * create, which only forwards to it, stores the providers. injectMembers then calls get() on each
 * one and assigns the result straight into the fragment's fields, so those fields must not be
 * private. Every injectMembers call asks the providers again, so whether two fragments share an
 * object depends only on how each provider is scoped.
 */
package com.dorvevo.everalbumapp.onboarding;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import com.dorvevo.everalbumapp.social.SocialImportManager;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.b.actions.Dispatcher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<SocialManager> socialManagerProvider;

  private final Provider<SocialImportManager> socialImportManagerProvider;

  private final Provider<AuthResultHelper> authResultHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<rx.Scheduler> schedulerProvider;

  private final Provider<Dispatcher> dispatcherProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NetworkActionStore> networkActionStoreProvider;

  public LoginFragmentMembersInjector(Provider<SocialManager> socialManagerProvider,
      Provider<SocialImportManager> socialImportManagerProvider,
      Provider<AuthResultHelper> authResultHelperProvider, Provider<EventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider, Provider<PermissionHelper> permissionHelperProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<rx.Scheduler> schedulerProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkActionStore> networkActionStoreProvider) {
    // These asserts only check when the JVM runs with assertions enabled. Without them a null
    // provider is stored silently and shows up as a NullPointerException at the first
    // injectMembers call.
    assert socialManagerProvider != null;
    this.socialManagerProvider = socialManagerProvider;
    assert socialImportManagerProvider != null;
    this.socialImportManagerProvider = socialImportManagerProvider;
    assert authResultHelperProvider != null;
    this.authResultHelperProvider = authResultHelperProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert permissionHelperProvider != null;
    this.permissionHelperProvider = permissionHelperProvider;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert dispatcherProvider != null;
    this.dispatcherProvider = dispatcherProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert networkActionStoreProvider != null;
    this.networkActionStoreProvider = networkActionStoreProvider;
  }

  /**
   * Static factory that passes its arguments to the constructor in the same order and returns the
   * injector typed as the MembersInjector interface.
   */
  public static MembersInjector<LoginFragment> create(
      Provider<SocialManager> socialManagerProvider,
      Provider<SocialImportManager> socialImportManagerProvider,
      Provider<AuthResultHelper> authResultHelperProvider, Provider<EventBus> eventBusProvider,
      Provider<UserStore> userStoreProvider, Provider<PermissionHelper> permissionHelperProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<rx.Scheduler> schedulerProvider,
      Provider<Dispatcher> dispatcherProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NetworkActionStore> networkActionStoreProvider) {
    return new LoginFragmentMembersInjector(socialManagerProvider, socialImportManagerProvider,
        authResultHelperProvider, eventBusProvider, userStoreProvider, permissionHelperProvider,
        appPreferencesProvider, schedulerProvider, dispatcherProvider, analyticsManagerProvider,
        networkActionStoreProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Rejects a null target before any provider is touched, so no instance is requested for a
    // missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Target field names do not follow the provider types, so pair them by type when adding a
    // dependency. googleSignInManager receives the SocialManager, socialAuthManager the
    // SocialImportManager, permissionManager the PermissionHelper and settingsStore the
    // AppPreferences.
    instance.googleSignInManager = socialManagerProvider.get();
    instance.socialAuthManager = socialImportManagerProvider.get();
    instance.authResultHelper = authResultHelperProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.permissionManager = permissionHelperProvider.get();
    instance.settingsStore = appPreferencesProvider.get();
    // The field subscription is filled with the rx.Scheduler from schedulerProvider.
    instance.subscription = schedulerProvider.get();
    instance.dispatcher = dispatcherProvider.get();
    instance.analytics = analyticsManagerProvider.get();
    instance.networkActionStore = networkActionStoreProvider.get();
    // AuthFragment's eventBus and userStore, hidden by LoginFragment's own, take a second get()
    // from the same providers; they hold the same objects only if those providers share one.
    ((AuthFragment) instance).eventBus = eventBusProvider.get();
    ((AuthFragment) instance).userStore = userStoreProvider.get();
  }
}
