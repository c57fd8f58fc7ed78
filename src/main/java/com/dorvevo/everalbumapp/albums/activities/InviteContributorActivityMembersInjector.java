/*
 * Fills the two injectable fields of an InviteContributorActivity, its Dispatcher and its
 * AnalyticsManager, from providers held since construction; create is a plain factory over the
 * constructor.
 */
package com.dorvevo.everalbumapp.albums.activities;

import dagger.MembersInjector;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class InviteContributorActivityMembersInjector implements MembersInjector<InviteContributorActivity> {
  private final Provider<Dispatcher> inviteProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  /**
   * Null providers are caught here only when assertions are enabled.
   */
  public InviteContributorActivityMembersInjector(Provider<Dispatcher> inviteProvider, Provider<AnalyticsManager> analyticsProvider) {  
    assert inviteProvider != null;
    this.inviteProvider = inviteProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<InviteContributorActivity> create(Provider<Dispatcher> inviteProvider, Provider<AnalyticsManager> analyticsProvider) {  
      return new InviteContributorActivityMembersInjector(inviteProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(InviteContributorActivity instance) {  
    // A null activity fails fast with a NullPointerException before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.eventBus = inviteProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
