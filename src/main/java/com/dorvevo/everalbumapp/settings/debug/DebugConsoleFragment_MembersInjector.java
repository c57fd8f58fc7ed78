package com.dorvevo.everalbumapp.settings.debug;

import dagger.MembersInjector;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.config.AppSettings;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import javax.inject.Provider;

/**
 * Generated injector for the three fields of DebugConsoleFragment.
 */
public final class DebugConsoleFragment_MembersInjector implements MembersInjector<DebugConsoleFragment> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AppSettings> navigatorProvider;

  private final Provider<EventBus> apiClientProvider;

  /**
   * The provider names don't match the fields they fill: preferencesProvider fills settings,
   * navigatorProvider fills experiments and apiClientProvider fills eventBus.
   */
  public DebugConsoleFragment_MembersInjector(Provider<AppPreferences> preferencesProvider,
      Provider<AppSettings> navigatorProvider, Provider<EventBus> apiClientProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<DebugConsoleFragment> create(
      Provider<AppPreferences> preferencesProvider, Provider<AppSettings> navigatorProvider,
      Provider<EventBus> apiClientProvider) {
    return new DebugConsoleFragment_MembersInjector(
        preferencesProvider, navigatorProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(DebugConsoleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again. Whether the same objects come back depends on their
    // scope.
    instance.settings = preferencesProvider.get();
    instance.experiments = navigatorProvider.get();
    instance.eventBus = apiClientProvider.get();
  }
}
