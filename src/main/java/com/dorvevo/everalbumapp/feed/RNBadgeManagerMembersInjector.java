/*
 * Gives an RNBadgeManager its EventBus and observe scheduler from two held Providers, whose get()
 * is called again on every injectMembers call.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.b.events.EventBus;
import dagger.MembersInjector;
import javax.inject.Provider;
import rx.Scheduler;

public final class RNBadgeManagerMembersInjector implements MembersInjector<RNBadgeManager> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Scheduler> observeSchedulerProvider;

  public RNBadgeManagerMembersInjector(
      Provider<EventBus> eventBusProvider, Provider<Scheduler> observeSchedulerProvider) {
    // Only enforced when assertions are enabled; create passes its arguments through in the same
    // order.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert observeSchedulerProvider != null;
    this.observeSchedulerProvider = observeSchedulerProvider;
  }

  public static MembersInjector<RNBadgeManager> create(
      Provider<EventBus> eventBusProvider, Provider<Scheduler> observeSchedulerProvider) {
    return new RNBadgeManagerMembersInjector(eventBusProvider, observeSchedulerProvider);
  }

  @Override
  public void injectMembers(RNBadgeManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // eventBus is assigned before observeScheduler, so a throw from the second provider leaves
    // eventBus already set.
    instance.eventBus = eventBusProvider.get();
    instance.observeScheduler = observeSchedulerProvider.get();
  }
}
