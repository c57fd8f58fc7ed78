/*
 * Factory for dependency injection that builds a new AlarmSyncScheduler on every get(), taking the
 * Context from the provider each time, so instances are not shared unless the caller keeps one.
 */
package com.dorvevo.everalbumapp.stores.sync.scheduler;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AlarmSyncSchedulerFactory implements Factory<AlarmSyncScheduler> {
  private final Provider<Context> contextProvider;

  public AlarmSyncSchedulerFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmSyncScheduler get() {
    return new AlarmSyncScheduler(contextProvider.get());
  }

  public static Factory<AlarmSyncScheduler> create(Provider<Context> contextProvider) {
    return new AlarmSyncSchedulerFactory(contextProvider);
  }
}
