package com.dorvevo.everalbumapp.views;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the three injectable fields of a ProfileImageView. The field names differ from the
 * provider names, so match each field to its provider by type.
 */
public final class ProfileImageViewMembersInjector implements MembersInjector<ProfileImageView> {
  private final Provider<UserStore> storesProvider;
  private final Provider<DisplayHelper> appProvider;
  private final Provider<MediaUrlBuilder> imageLoaderProvider;

  /**
   * Null providers are caught here only when assertions are enabled. Otherwise the failure shows
   * up later, when injectMembers calls get().
   */
  public ProfileImageViewMembersInjector(Provider<UserStore> storesProvider, Provider<DisplayHelper> appProvider, Provider<MediaUrlBuilder> imageLoaderProvider) {  
    assert storesProvider != null;
    this.storesProvider = storesProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ProfileImageView> create(Provider<UserStore> storesProvider, Provider<DisplayHelper> appProvider, Provider<MediaUrlBuilder> imageLoaderProvider) {  
      return new ProfileImageViewMembersInjector(storesProvider, appProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(ProfileImageView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = storesProvider.get();
    instance.nameFormatter = appProvider.get();
    instance.imageUrlProvider = imageLoaderProvider.get();
  }
}
