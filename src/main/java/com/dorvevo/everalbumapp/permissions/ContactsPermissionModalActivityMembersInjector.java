/*
 * Dagger members injector for ContactsPermissionModalActivity. It keeps the two providers it is
 * built with, and on each injectMembers call it asks each provider for a value and writes it into
 * the activity's analytics and viewModel fields.
 */
package com.dorvevo.everalbumapp.permissions;

import dagger.MembersInjector;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.config.AppSettings;

import javax.inject.Provider;

/**
 * Fills the contacts modal's analytics tracker and its copy settings; onCreate reads both right
 * after injection.
 */
public final class ContactsPermissionModalActivityMembersInjector implements MembersInjector<ContactsPermissionModalActivity> {
  private final Provider<AnalyticsManager> analyticsProvider;
  private final Provider<AppSettings> viewModelProvider;

  public ContactsPermissionModalActivityMembersInjector(Provider<AnalyticsManager> analyticsProvider, Provider<AppSettings> viewModelProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at injectMembers.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ContactsPermissionModalActivity> create(Provider<AnalyticsManager> analyticsProvider, Provider<AppSettings> viewModelProvider) {
    return new ContactsPermissionModalActivityMembersInjector(analyticsProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(ContactsPermissionModalActivity instance) {
    // A null activity is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether activities share one instance depends on how
    // the providers are scoped.
    instance.analytics = analyticsProvider.get();
    instance.viewModel = viewModelProvider.get();
  }
}
