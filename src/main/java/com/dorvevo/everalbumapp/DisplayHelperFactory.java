/*
 * Dagger factory that builds a new DisplayHelper from the provided Context on every get(), so each
 * instance reads screen size and status bar height at creation.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisplayHelperFactory implements Factory<DisplayHelper> {

  private final Provider<Context> contextProvider;

  public DisplayHelperFactory(
      Provider<Context> contextProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails at the first
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisplayHelper get() {
    return newInstance();
  }

  public DisplayHelper newInstance() {
    return new DisplayHelper(contextProvider.get());
  }

  public static Factory<DisplayHelper> create(
      Provider<Context> contextProvider) {
    return new DisplayHelperFactory(contextProvider);
  }
}
