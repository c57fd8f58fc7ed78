/*
 * Supplies a TaggingCoordinator's dependencies after the object already exists rather than through
 * its constructor. Each injectMembers call asks both stored providers for a value again, so what
 * lands in the fields is whatever the providers return at that moment.
 */
package com.dorvevo.everalbumapp.onboarding.tagging;

import com.dorvevo.everalbumapp.CountFormatter;
import com.dorvevo.everalbumapp.ImageLoaderProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes the glideRequests and countFormatter fields of a TaggingCoordinator from the two providers.
 */
public final class TaggingCoordinatorMembersInjector implements MembersInjector<TaggingCoordinator> {
  private final Provider<ImageLoaderProvider> imageLoaderProviderProvider;

  private final Provider<CountFormatter> countFormatterProvider;

  public TaggingCoordinatorMembersInjector(Provider<ImageLoaderProvider> imageLoaderProviderProvider,
      Provider<CountFormatter> countFormatterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, at get() inside injectMembers.
    assert imageLoaderProviderProvider != null;
    this.imageLoaderProviderProvider = imageLoaderProviderProvider;
    assert countFormatterProvider != null;
    this.countFormatterProvider = countFormatterProvider;
  }

  public static MembersInjector<TaggingCoordinator> create(
      Provider<ImageLoaderProvider> imageLoaderProviderProvider,
      Provider<CountFormatter> countFormatterProvider) {
    return new TaggingCoordinatorMembersInjector(imageLoaderProviderProvider, countFormatterProvider);
  }

  @Override
  public void injectMembers(TaggingCoordinator instance) {
    // A null target fails fast, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.glideRequests = imageLoaderProviderProvider.get();
    instance.countFormatter = countFormatterProvider.get();
  }
}
