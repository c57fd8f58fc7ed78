/*
 * Dagger members injector that fills the package-private displayHelper field of an
 * AppBarElevationListener from a DisplayHelper provider, asking the provider for a value on each
 * injection.
 */
package com.dorvevo.everalbumapp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppBarElevationListener_MembersInjector implements MembersInjector<AppBarElevationListener> {

  private final Provider<DisplayHelper> displayHelperProvider;

  public AppBarElevationListener_MembersInjector(Provider<DisplayHelper> displayHelperProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert displayHelperProvider != null;
    this.displayHelperProvider = displayHelperProvider;
  }

  public static MembersInjector<AppBarElevationListener> create(Provider<DisplayHelper> displayHelperProvider) {
    return new AppBarElevationListener_MembersInjector(displayHelperProvider);
  }

  @Override
  public void injectMembers(AppBarElevationListener instance) {
    // A null target is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.displayHelper = displayHelperProvider.get();
  }
}
