/*
 * Dagger factory that creates a new CountFormatter from the provided Context on every get();
 * nothing is cached between calls.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountFormatterFactory implements Factory<CountFormatter> {

  private final Provider<Context> contextProvider;

  public CountFormatterFactory(
      Provider<Context> contextProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CountFormatter get() {
    return newInstance();
  }

  public CountFormatter newInstance() {
    return new CountFormatter(contextProvider.get());
  }

  public static Factory<CountFormatter> create(
      Provider<Context> contextProvider) {
    return new CountFormatterFactory(contextProvider);
  }
}
