/*
 * Dagger Factory with no dependencies. create returns one shared factory instance, whose get()
 * builds a new CrashlyticsReporter on each call.
 */
package com.dorvevo.everalbumapp.analytics;

import dagger.internal.Factory;

public final class CrashlyticsReporter_Factory implements Factory<CrashlyticsReporter> {
  private static final CrashlyticsReporter_Factory INSTANCE = new CrashlyticsReporter_Factory();

  @Override
  public CrashlyticsReporter get() {
    return new CrashlyticsReporter();
  }

  public static Factory<CrashlyticsReporter> create() {
    return INSTANCE;
  }
}
