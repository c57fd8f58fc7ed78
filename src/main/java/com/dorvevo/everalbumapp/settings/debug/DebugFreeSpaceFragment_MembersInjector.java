/*
 * Injects a DebugFreeSpaceFragment from two providers. navigatorProvider supplies the AppSettings
 * stored in experiments, and apiClientProvider supplies the EventBus stored in eventBus. Both are
 * read on each injectMembers call, after a null fragment has been rejected.
 */
package com.dorvevo.everalbumapp.settings.debug;

import dagger.MembersInjector;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.config.AppSettings;
import javax.inject.Provider;

public final class DebugFreeSpaceFragment_MembersInjector implements MembersInjector<DebugFreeSpaceFragment> {
  private final Provider<AppSettings> navigatorProvider;

  private final Provider<EventBus> apiClientProvider;

  public DebugFreeSpaceFragment_MembersInjector(Provider<AppSettings> navigatorProvider,
      Provider<EventBus> apiClientProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<DebugFreeSpaceFragment> create(
      Provider<AppSettings> navigatorProvider, Provider<EventBus> apiClientProvider) {
    return new DebugFreeSpaceFragment_MembersInjector(navigatorProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(DebugFreeSpaceFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are only consulted here, when injectMembers runs, never when the injector is
    // built.
    instance.experiments = navigatorProvider.get();
    instance.eventBus = apiClientProvider.get();
  }
}
