/*
 * Fills an RNContactsManagerModule with a PermissionHelper, stored in permissionsManager, and a
 * MediaStoreHelper, stored in everContentResolver. The field names do not match the types, so go
 * by the types when changing either one.
 */
package com.dorvevo.everalbumapp.feed;

import com.dorvevo.everalbumapp.MediaStoreHelper;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RNContactsManagerModuleMembersInjector implements MembersInjector<RNContactsManagerModule> {
  private final Provider<PermissionHelper> permissionsManagerProvider;

  private final Provider<MediaStoreHelper> everContentResolverProvider;

  public RNContactsManagerModuleMembersInjector(
      Provider<PermissionHelper> permissionsManagerProvider,
      Provider<MediaStoreHelper> everContentResolverProvider) {
    // The two providers have distinct types, so the compiler rejects swapped arguments; the
    // asserts are checked only when assertions are enabled.
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
    assert everContentResolverProvider != null;
    this.everContentResolverProvider = everContentResolverProvider;
  }

  public static MembersInjector<RNContactsManagerModule> create(
      Provider<PermissionHelper> permissionsManagerProvider,
      Provider<MediaStoreHelper> everContentResolverProvider) {
    return new RNContactsManagerModuleMembersInjector(
        permissionsManagerProvider, everContentResolverProvider);
  }

  @Override
  public void injectMembers(RNContactsManagerModule instance) {
    if (instance == null) {
      // Thrown before either provider is called, so no dependency is fetched for a null target.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.permissionsManager = permissionsManagerProvider.get();
    instance.everContentResolver = everContentResolverProvider.get();
  }
}
