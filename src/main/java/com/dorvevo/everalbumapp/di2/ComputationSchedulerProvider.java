/*
 * Supplies the computation Scheduler from SchedulerModule, throwing NullPointerException if the
 * module returns null; create is a static shortcut for the constructor.
 */
package com.dorvevo.everalbumapp.di2;

import rx.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComputationSchedulerProvider implements Factory<Scheduler> {
  private final SchedulerModule module;

  public ComputationSchedulerProvider(SchedulerModule module) {
    // assert runs only when assertions are enabled; otherwise a null module fails on the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override public Scheduler get() {
    return Preconditions.checkNotNull(
        module.computationScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(SchedulerModule module) {
    return new ComputationSchedulerProvider(module);
  }
}
