/*
 * Sets PermissionRequestActivity's package-visible permissionHelper field from a Provider. The
 * constructor asserts that the provider is non-null, and injectMembers rejects a null instance
 * with a NullPointerException.
 */
package com.dorvevo.everalbumapp.permissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionRequestActivityMembersInjector implements MembersInjector<PermissionRequestActivity> {
  private final Provider<PermissionHelper> helperProvider;

  public PermissionRequestActivityMembersInjector(Provider<PermissionHelper> helperProvider) {  
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<PermissionRequestActivity> create(Provider<PermissionHelper> helperProvider) {
    return new PermissionRequestActivityMembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(PermissionRequestActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh provider.get(), so whether instances are shared depends on the
    // provider's binding.
    instance.permissionHelper = helperProvider.get();
  }
}
