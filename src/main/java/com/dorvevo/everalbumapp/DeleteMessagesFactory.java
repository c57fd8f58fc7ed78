/*
 * Dagger factory that creates a new DeleteMessages from the provided Context on every get(), with
 * no caching.
 */
package com.dorvevo.everalbumapp;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteMessagesFactory implements Factory<DeleteMessages> {

  private final Provider<Context> contextProvider;

  public DeleteMessagesFactory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails at the first
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeleteMessages get() {
    return newInstance();
  }

  public DeleteMessages newInstance() {
    return new DeleteMessages(contextProvider.get());
  }

  public static Factory<DeleteMessages> create(Provider<Context> contextProvider) {
    return new DeleteMessagesFactory(contextProvider);
  }
}
