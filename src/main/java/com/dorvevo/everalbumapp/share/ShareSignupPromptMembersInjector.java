/*
 * Sets the analytics field of a ShareSignupPromptModalActivity from one provider, rejecting a null
 * target with NullPointerException before reading it.
 */
package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

public final class ShareSignupPromptMembersInjector implements dagger.MembersInjector<ShareSignupPromptModalActivity> {
  private final javax.inject.Provider<AnalyticsManager> analyticsProvider;

  public ShareSignupPromptMembersInjector(javax.inject.Provider<AnalyticsManager> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static dagger.MembersInjector<ShareSignupPromptModalActivity> create(javax.inject.Provider<AnalyticsManager> analyticsProvider) {
    return new ShareSignupPromptMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(ShareSignupPromptModalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again; whether the same instance comes back depends on the
    // provider.
    instance.analytics = analyticsProvider.get();
  }
}
