/*
 * Fills the injected fields of the settings fragment. injectMembers first lets the base fragment's
 * injector set BaseFragment's own fields, then calls get on each of the ten providers and stores
 * each result in the matching field. The constructor only records the injector and the providers,
 * and create is a static factory that passes the same eleven arguments through. Whether a get call
 * returns a shared or a fresh object is decided by each provider, not by this class.
 */
package com.dorvevo.everalbumapp.activities;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;
import com.dorvevo.everalbumapp.stores.NetworkStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity$PreferenceFragment_MembersInjector implements MembersInjector<SettingsActivity.PreferenceFragment> {
  /**
   * Handles the fields declared on BaseFragment, so those are set before this class touches the
   * subclass fields.
   */
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<NetworkStore> networkStoreProvider;
  private final Provider<GooglePlayServicesManager> playServicesManagerProvider;
  private final Provider<SharedPreferencesManager> preferenceManagerProvider;
  private final Provider<Utils> utilsProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<EverEventBus> eventBusProvider;

  public SettingsActivity$PreferenceFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<ActionCreator> actionCreatorProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserStore> userStoreProvider, Provider<NetworkStore> networkStoreProvider, Provider<GooglePlayServicesManager> playServicesManagerProvider, Provider<SharedPreferencesManager> preferenceManagerProvider, Provider<Utils> utilsProvider, Provider<PermissionsManager> permissionsManagerProvider, Provider<EverStoreManager> everStoreManagerProvider, Provider<EverEventBus> eventBusProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and surfaces as a NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert networkStoreProvider != null;
    this.networkStoreProvider = networkStoreProvider;
    assert playServicesManagerProvider != null;
    this.playServicesManagerProvider = playServicesManagerProvider;
    assert preferenceManagerProvider != null;
    this.preferenceManagerProvider = preferenceManagerProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(SettingsActivity.PreferenceFragment instance) {
    // A null fragment fails fast here with an explicit message instead of failing inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // PreferenceFragment uses analyticsManager and utils in onCreateView and eventBus in onResume,
    // so both the base fields and these fields must be filled before its view is created.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again, so injecting the same fragment twice replaces every field
    // with whatever the providers return at that time.
    instance.actionCreator = actionCreatorProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.userStore = userStoreProvider.get();
    instance.networkStore = networkStoreProvider.get();
    instance.playServicesManager = playServicesManagerProvider.get();
    instance.preferenceManager = preferenceManagerProvider.get();
    instance.utils = utilsProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
    // eventBus is only stored here; the fragment registers with it in onResume.
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Same as calling the constructor, but returns the injector typed only as MembersInjector, so
   * callers depend on the interface.
   */
  public static MembersInjector<SettingsActivity.PreferenceFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<ActionCreator> actionCreatorProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<UserStore> userStoreProvider, Provider<NetworkStore> networkStoreProvider, Provider<GooglePlayServicesManager> playServicesManagerProvider, Provider<SharedPreferencesManager> preferenceManagerProvider, Provider<Utils> utilsProvider, Provider<PermissionsManager> permissionsManagerProvider, Provider<EverStoreManager> everStoreManagerProvider, Provider<EverEventBus> eventBusProvider) {  
      return new SettingsActivity$PreferenceFragment_MembersInjector(supertypeInjector, actionCreatorProvider, analyticsManagerProvider, userStoreProvider, networkStoreProvider, playServicesManagerProvider, preferenceManagerProvider, utilsProvider, permissionsManagerProvider, everStoreManagerProvider, eventBusProvider);
  }
}
