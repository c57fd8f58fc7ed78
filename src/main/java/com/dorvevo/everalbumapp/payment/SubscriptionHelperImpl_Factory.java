/*
 * Dagger factory that builds a new SubscriptionHelperImpl on each get, passing in the
 * SocialManager its provider returns at that moment.
 */
package com.dorvevo.everalbumapp.payment;

import dagger.internal.Factory;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import javax.inject.Provider;

public final class SubscriptionHelperImpl_Factory implements Factory<SubscriptionHelperImpl> {
  private final Provider<SocialManager> connectivityProvider;

  public SubscriptionHelperImpl_Factory(Provider<SocialManager> connectivityProvider) {
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public SubscriptionHelperImpl get() {
    // Nothing is cached here, so any single-instance behavior comes from the scope around this
    // factory.
    return new SubscriptionHelperImpl(connectivityProvider.get());  }

  public static Factory<SubscriptionHelperImpl> create(Provider<SocialManager> connectivityProvider) {
    return new SubscriptionHelperImpl_Factory(connectivityProvider);
  }
}
