package com.dorvevo.everalbumapp.share;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

/**
 * Fills the analytics field of the given activity. A null instance throws before anything is set.
 */
public final class ShareSignupPromptMembersInjector implements a.a_2<ShareSignupPromptModalActivity> {
  private final javax.a.a_2<AnalyticsManager> analyticsProvider;

  public ShareSignupPromptMembersInjector(javax.a.a_2<AnalyticsManager> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static a.a_2<ShareSignupPromptModalActivity> create(javax.a.a_2<AnalyticsManager> analyticsProvider) {
    return new ShareSignupPromptMembersInjector(analyticsProvider);
  }

  @Override
  public void a(ShareSignupPromptModalActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
  }
}
