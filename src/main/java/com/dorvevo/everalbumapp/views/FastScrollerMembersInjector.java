/*
 * Gives a FastScroller its DisplayHelper by copying one value from a Provider into the view's
 * screenMetrics field.
 */
package com.dorvevo.everalbumapp.views;

import com.dorvevo.everalbumapp.DisplayHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FastScrollerMembersInjector implements MembersInjector<FastScroller> {
  private final Provider<DisplayHelper> appProvider;

  public FastScrollerMembersInjector(Provider<DisplayHelper> appProvider) {  
    // The assert only fires when Java assertions are enabled, so a null provider may be stored and
    // fail later on get().
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static MembersInjector<FastScroller> create(Provider<DisplayHelper> appProvider) {  
      return new FastScrollerMembersInjector(appProvider);
  }

  @Override
  public void injectMembers(FastScroller instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether scrollers share one DisplayHelper depends on
    // the provider's scope.
    instance.screenMetrics = appProvider.get();
  }
}
