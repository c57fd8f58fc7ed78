/*
 * Fills the two injected fields of a LightboxActivity from a pair of providers. The providers are
 * kept at construction, and each injectMembers() call asks each one for a value and assigns
 * displayHelper first, then shareHelper.
 */
package com.dorvevo.everalbumapp.lightbox;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.share.MediaShareHelper;

public final class LightboxActivityMembersInjector implements MembersInjector<LightboxActivity> {
  private final Provider<DisplayHelper> displayHelperProvider;
  private final Provider<MediaShareHelper> shareManagerProvider;

  public LightboxActivityMembersInjector(Provider<DisplayHelper> displayHelperProvider, Provider<MediaShareHelper> shareManagerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later in
    // injectMembers().
    assert displayHelperProvider != null;
    this.displayHelperProvider = displayHelperProvider;
    assert shareManagerProvider != null;
    this.shareManagerProvider = shareManagerProvider;
  }

  public static MembersInjector<LightboxActivity> create(Provider<DisplayHelper> displayHelperProvider, Provider<MediaShareHelper> shareManagerProvider) {
    return new LightboxActivityMembersInjector(displayHelperProvider, shareManagerProvider);
  }

  @Override
  public void injectMembers(LightboxActivity instance) {
    // A null target is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether the activity gets new or shared helpers is
    // decided by the providers, not here.
    instance.displayHelper = displayHelperProvider.get();
    instance.shareHelper = shareManagerProvider.get();
  }

}
