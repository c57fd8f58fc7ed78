/*
 * Injects two schedulers into an RNFeedStateModule. Both providers have the type
 * Provider<Scheduler>, so only their position tells them apart. The first argument to create
 * becomes observeScheduler and the second becomes subscribeScheduler, and swapping them would
 * compile without error.
 */
package com.dorvevo.everalbumapp.feed;

import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class RNFeedStateModuleMembersInjector implements MembersInjector<RNFeedStateModule> {
  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public RNFeedStateModuleMembersInjector(
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    // These asserts run only when assertions are enabled.
    assert observeSchedulerProvider != null;
    this.observeSchedulerProvider = observeSchedulerProvider;
    assert subscribeSchedulerProvider != null;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  public static MembersInjector<RNFeedStateModule> create(
      Provider<Scheduler> observeSchedulerProvider, Provider<Scheduler> subscribeSchedulerProvider) {
    return new RNFeedStateModuleMembersInjector(observeSchedulerProvider, subscribeSchedulerProvider);
  }

  @Override
  public void injectMembers(RNFeedStateModule instance) {
    // Checked before either provider is called, so a null target fails without fetching any
    // scheduler.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.observeScheduler = observeSchedulerProvider.get();
    instance.subscribeScheduler = subscribeSchedulerProvider.get();
  }
}
