/*
 * Supplies an rx.Scheduler from SchedulerModule.singleThreadScheduler through the Factory
 * interface and rejects a null result.
 */
package com.dorvevo.everalbumapp.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionFactory implements Factory<rx.Scheduler> {
  private final SchedulerModule module;

  public SubscriptionFactory(SchedulerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public rx.Scheduler get() {
    return provideSubscription();
  }

  public rx.Scheduler provideSubscription() {
    // Whether calls share one scheduler depends on singleThreadScheduler; this factory adds no
    // caching.
    return Preconditions.checkNotNull(module.singleThreadScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<rx.Scheduler> create(SchedulerModule module) {
    return new SubscriptionFactory(module);
  }
}
