/*
 * Copies four dependencies into a FeedFragment by calling each held Provider when injectMembers
 * runs, so each injection gets whatever the provider returns at that moment. Both schedulers share
 * the type Provider<Scheduler> and are told apart only by argument position in create and the
 * constructor. Swapping those two arguments would still compile, but it would swap the threads
 * used for FeedState loading and for event delivery.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.everalbumapp.freespace.FreeSpaceInfoProvider;
import com.dorvevo.everalbumapp.preferences.AppPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class FeedFragmentMembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<FreeSpaceInfoProvider> freeSpaceManagerProvider;

  private final Provider<AppPreferences> preferencesManagerProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  public FeedFragmentMembersInjector(
      Provider<FreeSpaceInfoProvider> freeSpaceManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, in injectMembers.
    assert freeSpaceManagerProvider != null;
    this.freeSpaceManagerProvider = freeSpaceManagerProvider;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert observeSchedulerProvider != null;
    this.observeSchedulerProvider = observeSchedulerProvider;
    assert subscribeSchedulerProvider != null;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<FreeSpaceInfoProvider> freeSpaceManagerProvider,
      Provider<AppPreferences> preferencesManagerProvider,
      Provider<Scheduler> observeSchedulerProvider,
      Provider<Scheduler> subscribeSchedulerProvider) {
    return new FeedFragmentMembersInjector(freeSpaceManagerProvider, preferencesManagerProvider, observeSchedulerProvider, subscribeSchedulerProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // Rejecting null first means no provider is called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in sequence, so if a later provider throws, the earlier fields are
    // already set.
    instance.freeSpaceManager = freeSpaceManagerProvider.get();
    instance.preferencesManager = preferencesManagerProvider.get();
    instance.observeScheduler = observeSchedulerProvider.get();
    instance.subscribeScheduler = subscribeSchedulerProvider.get();
  }
}
