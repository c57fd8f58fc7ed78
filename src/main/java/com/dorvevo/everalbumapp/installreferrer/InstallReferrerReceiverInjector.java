/*
 * Dagger members injector that fills the receiver's package-private tokenStore from a Provider;
 * create only wraps the constructor.
 */
package com.dorvevo.everalbumapp.installreferrer;

import com.dorvevo.everalbumapp.preferences.AppPreferences;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InstallReferrerReceiverInjector implements MembersInjector<InstallReferrerReceiver> {
  private final Provider<AppPreferences> provider;

  public InstallReferrerReceiverInjector(Provider<AppPreferences> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<InstallReferrerReceiver> create(Provider<AppPreferences> provider) {
      return new InstallReferrerReceiverInjector(provider);
  }

  @Override
  public void injectMembers(InstallReferrerReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether receivers share one AppPreferences depends on
    // the provider's binding.
    instance.tokenStore = provider.get();
  }
}
