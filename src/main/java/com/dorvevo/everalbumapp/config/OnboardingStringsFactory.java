package com.dorvevo.everalbumapp.config;

import android.content.Context;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get builds a new OnboardingStrings. The three providers are read in constructor argument
 * order, Context first.
 */
public final class OnboardingStringsFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<AppPreferences> permissionsProvider;
  private final Provider<CountFormatter> contextProviderDelegate;

  @Override
  public Object get() {
    return newInstance();
  }

  /**
   * The Context provider feeds the appContext parameter. The other two supply the preferences and
   * the count formatter, in that order.
   */
  public OnboardingStringsFactory(Provider<Context> contextProvider, Provider<AppPreferences> permissionsProvider, Provider<CountFormatter> contextProviderDelegate) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert permissionsProvider != null;
    this.permissionsProvider = permissionsProvider;
    assert contextProviderDelegate != null;
    this.contextProviderDelegate = contextProviderDelegate;
  }

  public OnboardingStrings newInstance() {
    return new OnboardingStrings(contextProvider.get(), permissionsProvider.get(), contextProviderDelegate.get());
  }

  public static Factory<OnboardingStrings> create(Provider<Context> contextProvider, Provider<AppPreferences> permissionsProvider, Provider<CountFormatter> contextProviderDelegate) {
    return new OnboardingStringsFactory(contextProvider, permissionsProvider, contextProviderDelegate);
  }
}
