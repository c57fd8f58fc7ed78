/*
 * Supplies the Android main-thread Scheduler from SchedulerModule on each get, throwing
 * NullPointerException on a null result; create matches the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import rx.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainSchedulerProvider implements Factory<Scheduler> {
  private final SchedulerModule module;

  public MainSchedulerProvider(SchedulerModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Scheduler get() {
    return Preconditions.checkNotNull(
        module.mainScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(SchedulerModule module) {
    return new MainSchedulerProvider(module);
  }
}
