/*
 * Dagger members injector: create() wraps the provider, and each injectMembers call takes a value
 * from it and writes it into the target's package-visible field.
 */
package com.dorvevo.everalbumapp.views;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the analytics field of an AddPhotosToAlbumCoachmark from the provider.
 */
public final class AddPhotosToAlbumCoachmarkMembersInjector implements MembersInjector<AddPhotosToAlbumCoachmark> {
  private final Provider<AnalyticsManager> analyticsProvider;

  public AddPhotosToAlbumCoachmarkMembersInjector(Provider<AnalyticsManager> analyticsProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AddPhotosToAlbumCoachmark> create(Provider<AnalyticsManager> analyticsProvider) {
      return new AddPhotosToAlbumCoachmarkMembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(AddPhotosToAlbumCoachmark instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay visible from this package; a second call
    // replaces the earlier value.
    instance.analytics = analyticsProvider.get();
  }
}
