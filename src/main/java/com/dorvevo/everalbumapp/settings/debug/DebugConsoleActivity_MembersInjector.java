/*
 * Gives a DebugConsoleActivity its EventBus. create and the constructor both wrap the given
 * provider, and each injectMembers call pulls one value from it into the activity's eventBus
 * field, after rejecting a null activity.
 */
package com.dorvevo.everalbumapp.settings.debug;

import dagger.MembersInjector;
import com.dorvevo.b.events.EventBus;
import javax.inject.Provider;

public final class DebugConsoleActivity_MembersInjector implements MembersInjector<DebugConsoleActivity> {
  private final Provider<EventBus> apiClientProvider;

  public DebugConsoleActivity_MembersInjector(Provider<EventBus> apiClientProvider) {
    // The null check is an assert, so it only runs when Java assertions are enabled.
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<DebugConsoleActivity> create(Provider<EventBus> apiClientProvider) {
    return new DebugConsoleActivity_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(DebugConsoleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = apiClientProvider.get();
  }
}
