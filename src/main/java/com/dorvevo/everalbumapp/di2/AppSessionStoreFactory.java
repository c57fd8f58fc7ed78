/*
 * Adapts AppModule.provideMessengerFactory to the Factory interface; get() delegates to
 * provideMessengerFactory, which rejects a null result.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.everalbumapp.MessengerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a MessengerFactory from provideMessengerFactory. Each get() yields a new
 * DefaultMessengerFactory, because this factory keeps no instance.
 */
public final class AppSessionStoreFactory implements Factory<MessengerFactory> {
  private final AppModule module;

  public AppSessionStoreFactory(AppModule module) {
    // Checked only with assertions enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public MessengerFactory get() {
    return provideMessengerFactory();
  }

  public MessengerFactory provideMessengerFactory() {
    // A null from the module throws NullPointerException with the shown message.
    return Preconditions.checkNotNull(
        module.provideMessengerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessengerFactory> create(AppModule module) {
    return new AppSessionStoreFactory(module);
  }
}
