/*
 * Fills the strings field of a NameRegistrationPresenter from the AppSettings Provider given to
 * create() or the constructor, as a Dagger MembersInjector.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.name;

import com.dorvevo.everalbumapp.config.AppSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NameRegistrationPresenter_MembersInjector
    implements MembersInjector<NameRegistrationPresenter> {
  private final Provider<AppSettings> stringsProvider;

  public NameRegistrationPresenter_MembersInjector(Provider<AppSettings> stringsProvider) {
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<NameRegistrationPresenter> create(
      Provider<AppSettings> stringsProvider) {
    return new NameRegistrationPresenter_MembersInjector(stringsProvider);
  }

  @Override
  public void injectMembers(NameRegistrationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance is rejected first. One get() per injection goes straight into the
    // package-visible field.
    instance.strings = stringsProvider.get();
  }
}
