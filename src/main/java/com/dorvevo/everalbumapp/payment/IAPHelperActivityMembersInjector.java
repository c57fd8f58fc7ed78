/*
 * Dagger members injector that fills IAPHelperActivity's billingHelper field from a provider. The
 * static create method wraps the constructor.
 */
package com.dorvevo.everalbumapp.payment;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class IAPHelperActivityMembersInjector implements MembersInjector<IAPHelperActivity> {
  private final Provider<BillingHelper> billingHelperProvider;

  public IAPHelperActivityMembersInjector(Provider<BillingHelper> billingHelperProvider) {
    assert billingHelperProvider != null;
    this.billingHelperProvider = billingHelperProvider;
  }

  public static MembersInjector<IAPHelperActivity> create(Provider<BillingHelper> billingHelperProvider) {
    return new IAPHelperActivityMembersInjector(billingHelperProvider);
  }

  @Override
  public void injectMembers(IAPHelperActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on each injection, so whether instances are shared depends on the
    // provider's scope.
    instance.billingHelper = billingHelperProvider.get();
  }

}
