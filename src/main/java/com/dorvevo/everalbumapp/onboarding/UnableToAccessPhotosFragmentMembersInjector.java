/*
 * Sets the analytics and permissionHelper fields of an UnableToAccessPhotosFragment from two
 * providers, calling get() on each every time injectMembers runs. create only forwards to the
 * constructor.
 */
package com.dorvevo.everalbumapp.onboarding;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.permissions.PermissionHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UnableToAccessPhotosFragmentMembersInjector implements MembersInjector<UnableToAccessPhotosFragment> {
  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  public UnableToAccessPhotosFragmentMembersInjector(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    // The asserts act only with assertions enabled. Otherwise a null provider is stored and fails
    // at the first injection.
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert permissionHelperProvider != null;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  public static MembersInjector<UnableToAccessPhotosFragment> create(
      Provider<AnalyticsManager> analyticsProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    return new UnableToAccessPhotosFragmentMembersInjector(analyticsProvider,
        permissionHelperProvider);
  }

  @Override
  public void injectMembers(UnableToAccessPhotosFragment instance) {
    // The null check comes first, so neither provider is asked for an instance when there is no
    // fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.permissionHelper = permissionHelperProvider.get();
  }
}
