/*
 * Gives a PasscodePatternView its DisplayHelper by storing one Provider and copying its value into
 * the view's dimensions field on each injectMembers call.
 */
package com.dorvevo.everalbumapp.views.passcode;

import com.dorvevo.everalbumapp.DisplayHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PasscodePatternViewMembersInjector implements MembersInjector<PasscodePatternView> {
  private final Provider<DisplayHelper> appProvider;

  public PasscodePatternViewMembersInjector(Provider<DisplayHelper> appProvider) {  
    // Only checked when assertions are enabled at runtime.
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static MembersInjector<PasscodePatternView> create(Provider<DisplayHelper> appProvider) {  
      return new PasscodePatternViewMembersInjector(appProvider);
  }

  @Override
  public void injectMembers(PasscodePatternView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // PasscodePatternView.init reads this field right after injection, so it must be set before
    // any attribute defaults are resolved.
    instance.dimensions = appProvider.get();
  }
}
