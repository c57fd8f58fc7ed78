/*
 * Sets the two injected fields of LeaveReviewDialog from Dagger providers. The constructor or
 * create() stores the providers, and injectMembers() calls get() on each one every time an
 * instance is injected.
 */
package com.dorvevo.everalbumapp;

import com.dorvevo.everalbumapp.preferences.SharedPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaveReviewDialog_MembersInjector implements MembersInjector<LeaveReviewDialog> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public LeaveReviewDialog_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later inside injectMembers().
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert sharedPreferencesManagerProvider != null;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public void injectMembers(LeaveReviewDialog instance) {
    // Throws an explicit NullPointerException with a message instead of failing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.sharedPreferencesManager = sharedPreferencesManagerProvider.get();
  }

  public static MembersInjector<LeaveReviewDialog> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new LeaveReviewDialog_MembersInjector(
        analyticsManagerProvider, sharedPreferencesManagerProvider);
  }
}
