/*
 * Supplies RxJava's io Scheduler from SchedulerModule on each get, throwing NullPointerException
 * on a null result; create matches the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import rx.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IoSchedulerProvider implements Factory<Scheduler> {
  private final SchedulerModule module;

  public IoSchedulerProvider(SchedulerModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Schedulers.io returns a shared scheduler, so repeated calls give the same pool.
   */
  @Override public Scheduler get() {
    return Preconditions.checkNotNull(
        module.ioScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(SchedulerModule module) {
    return new IoSchedulerProvider(module);
  }
}
