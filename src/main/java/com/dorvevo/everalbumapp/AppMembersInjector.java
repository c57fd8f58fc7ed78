/*
 * Dagger members injector for DorvevoApp. It holds one provider each for the analytics, events,
 * store and upload fields, and create only wraps the constructor. injectMembers rejects a null
 * instance and then pulls one value from each provider, writing the fields in that fixed order.
 */
package com.dorvevo.everalbumapp;

import dagger.MembersInjector;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.upload.LocalFolderPreferenceManager;

import javax.inject.Provider;

/**
 * Fills the four injected fields of an DorvevoApp instance. The providers are kept, so every
 * injectMembers call asks each of them again.
 */
public final class AppMembersInjector implements MembersInjector<DorvevoApp> {
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<CrashReporter> eventsProvider;
  private final Provider<UserStore> storeProvider;
  private final Provider<LocalFolderPreferenceManager> uploadProvider;

  /**
   * The asserts check for null only when Java assertions are enabled at run time. Otherwise a null
   * provider is stored as given.
   */
  public AppMembersInjector(Provider<AnalyticsManager> analyticsProvider, Provider<CrashReporter> eventsProvider, Provider<UserStore> storeProvider, Provider<LocalFolderPreferenceManager> uploadProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert eventsProvider != null;
    this.eventsProvider = eventsProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert uploadProvider != null;
    this.uploadProvider = uploadProvider;
  }

  public static MembersInjector<DorvevoApp> create(Provider<AnalyticsManager> analyticsProvider, Provider<CrashReporter> eventsProvider, Provider<UserStore> storeProvider, Provider<LocalFolderPreferenceManager> uploadProvider) {
    return new AppMembersInjector(analyticsProvider, eventsProvider, storeProvider, uploadProvider);
  }

  @Override
  public void injectMembers(DorvevoApp instance) {
    // The null check runs before any provider is asked, so a null instance causes no provider
    // calls at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws partway through, the fields assigned before it keep their new values
    // and the later fields are left as they were.
    instance.analytics = analyticsProvider.get();
    instance.events = eventsProvider.get();
    instance.store = storeProvider.get();
    instance.upload = uploadProvider.get();
  }
}
