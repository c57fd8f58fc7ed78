/*
 * Dagger factory that builds a new OnboardingStrings on every get or newInstance call. Each build
 * asks its three providers for a Context, AppPreferences and CountFormatter. create only wraps the
 * constructor.
 */
package com.dorvevo.everalbumapp.config;

import android.content.Context;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingStringsFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<CountFormatter> countFormatterProvider;

  @Override
  public Object get() {
    return newInstance();
  }

  public OnboardingStringsFactory(Provider<Context> contextProvider, Provider<AppPreferences> preferencesProvider, Provider<CountFormatter> countFormatterProvider) {
    // These asserts check for null only when Java assertions are enabled at run time.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert countFormatterProvider != null;
    this.countFormatterProvider = countFormatterProvider;
  }

  public OnboardingStrings newInstance() {
    // contextProvider.get() is still called on every build, even though the OnboardingStrings
    // constructor does not keep the context it receives.
    return new OnboardingStrings(contextProvider.get(), preferencesProvider.get(), countFormatterProvider.get());
  }

  public static Factory<OnboardingStrings> create(Provider<Context> contextProvider, Provider<AppPreferences> preferencesProvider, Provider<CountFormatter> countFormatterProvider) {
    return new OnboardingStringsFactory(contextProvider, preferencesProvider, countFormatterProvider);
  }
}
