/*
 * Fills a ProfileImageView's userStore, nameFormatter and imageUrlProvider fields from three
 * Providers, one get() per field each time injectMembers runs.
 */
package com.dorvevo.everalbumapp.views;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the three injectable fields of a ProfileImageView.
 */
public final class ProfileImageViewMembersInjector implements MembersInjector<ProfileImageView> {
  /**
   * Each provider is held for the injector's lifetime and asked for a value only inside
   * injectMembers, never at construction.
   */
  private final Provider<UserStore> userStoreProvider;
  /**
   * Despite the name, this provider yields a DisplayHelper, and it is written into the view's
   * nameFormatter field.
   */
  private final Provider<DisplayHelper> nameFormatterProvider;
  private final Provider<MediaUrlBuilder> imageUrlProviderProvider;

  public ProfileImageViewMembersInjector(Provider<UserStore> userStoreProvider, Provider<DisplayHelper> nameFormatterProvider, Provider<MediaUrlBuilder> imageUrlProviderProvider) {  
    // These asserts only check anything when Java assertions are enabled at runtime.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert nameFormatterProvider != null;
    this.nameFormatterProvider = nameFormatterProvider;
    assert imageUrlProviderProvider != null;
    this.imageUrlProviderProvider = imageUrlProviderProvider;
  }

  public static MembersInjector<ProfileImageView> create(Provider<UserStore> userStoreProvider, Provider<DisplayHelper> nameFormatterProvider, Provider<MediaUrlBuilder> imageUrlProviderProvider) {  
      return new ProfileImageViewMembersInjector(userStoreProvider, nameFormatterProvider, imageUrlProviderProvider);
  }

  @Override
  public void injectMembers(ProfileImageView instance) {  
    // The null check comes first so no field is assigned on a null target; the
    // NullPointerException carries a fixed message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; each get() result goes straight into the view
    // without further checks.
    instance.userStore = userStoreProvider.get();
    instance.nameFormatter = nameFormatterProvider.get();
    instance.imageUrlProvider = imageUrlProviderProvider.get();
  }
}
