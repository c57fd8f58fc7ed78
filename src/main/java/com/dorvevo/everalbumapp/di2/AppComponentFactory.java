/*
 * Wraps AppModule.provideBundleProvider in the Factory interface so it can be handed on as a
 * Provider of BundleProvider; get() and provideBundleProvider return the same kind of result.
 */
package com.dorvevo.everalbumapp.di2;

import com.dorvevo.everalbumapp.BundleProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Despite the name, this supplies a BundleProvider. Each get() returns a new DefaultBundleProvider
 * from provideBundleProvider.
 */
public final class AppComponentFactory implements Factory<BundleProvider> {
  private final AppModule module;

  public AppComponentFactory(AppModule module) {
    // Enforced only with assertions enabled; otherwise a null module fails with
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BundleProvider get() {
    return provideBundleProvider();
  }

  public BundleProvider provideBundleProvider() {
    // A null from the module is turned into a NullPointerException carrying the shown message.
    return Preconditions.checkNotNull(
        module.provideBundleProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BundleProvider> create(AppModule module) {
    return new AppComponentFactory(module);
  }
}
