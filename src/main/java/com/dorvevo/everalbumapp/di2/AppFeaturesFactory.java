package com.dorvevo.everalbumapp.di2;

import com.dorvevo.everalbumapp.MessageFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a MessageFactory from provideMessageFactory. Each get() yields a new
 * DefaultMessageFactory, because this factory keeps no instance.
 */
public final class AppFeaturesFactory implements Factory<MessageFactory> {
  private final AppModule module;

  public AppFeaturesFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageFactory get() {
    return provideMessageFactory();
  }

  public MessageFactory provideMessageFactory() {
    return Preconditions.checkNotNull(
        module.provideMessageFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageFactory> create(AppModule module) {
    return new AppFeaturesFactory(module);
  }
}
