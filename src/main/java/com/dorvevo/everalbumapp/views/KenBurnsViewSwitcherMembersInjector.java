/*
 * Gives a KenBurnsViewSwitcher its two dependencies: an ImageLoaderProvider and a DisplayHelper
 * are pulled from their Providers and written into the view's package-visible fields.
 */
package com.dorvevo.everalbumapp.views;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class KenBurnsViewSwitcherMembersInjector implements MembersInjector<KenBurnsViewSwitcher> {
  private final Provider<ImageLoaderProvider> sessionProvider;
  private final Provider<DisplayHelper> appProvider;

  public KenBurnsViewSwitcherMembersInjector(Provider<ImageLoaderProvider> sessionProvider, Provider<DisplayHelper> appProvider) {  
    // The asserts only run when assertions are enabled, so a null provider may otherwise slip
    // through until injectMembers calls get() on it.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static MembersInjector<KenBurnsViewSwitcher> create(Provider<ImageLoaderProvider> sessionProvider, Provider<DisplayHelper> appProvider) {  
      return new KenBurnsViewSwitcherMembersInjector(sessionProvider, appProvider);
  }

  @Override
  public void injectMembers(KenBurnsViewSwitcher instance) {  
    // Null is rejected before any field is touched, so a failing call leaves nothing
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are filled from a fresh get() per call; sharing across views depends on each
    // provider's scope.
    instance.requestManagerProvider = sessionProvider.get();
    instance.displayInfo = appProvider.get();
  }
}
