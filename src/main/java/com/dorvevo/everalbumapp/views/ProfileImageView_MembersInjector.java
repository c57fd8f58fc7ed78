/*
 * Fills a ProfileImageView's injected fields for Dagger. The CircleImageView supertype injector
 * runs first, then userStore, utils and urlFormatter are each assigned from their provider. The
 * providers are held for the injector's life, and get is called on each of them at every
 * injection. What each field receives therefore depends on how that provider scopes its instances.
 * create is a static factory that just calls the constructor.
 */
package com.dorvevo.everalbumapp.views;

import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Provider;

public final class ProfileImageView_MembersInjector implements MembersInjector<ProfileImageView> {
  private final MembersInjector<CircleImageView> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<Utils> utilsProvider;
  private final Provider<UrlFormatter> urlFormatterProvider;

  public ProfileImageView_MembersInjector(
      MembersInjector<CircleImageView> supertypeInjector,
      Provider<UserStore> userStoreProvider,
      Provider<Utils> utilsProvider,
      Provider<UrlFormatter> urlFormatterProvider) {
    // These asserts only check arguments when the JVM runs with assertions enabled; otherwise a
    // null provider first fails when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert urlFormatterProvider != null;
    this.urlFormatterProvider = urlFormatterProvider;
  }

  @Override
  public void injectMembers(ProfileImageView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before this class's own fields, so the three fields below are
    // always set last.
    supertypeInjector.injectMembers(instance);
    instance.userStore = userStoreProvider.get();
    instance.utils = utilsProvider.get();
    instance.urlFormatter = urlFormatterProvider.get();
  }

  public static MembersInjector<ProfileImageView> create(
      MembersInjector<CircleImageView> supertypeInjector,
      Provider<UserStore> userStoreProvider,
      Provider<Utils> utilsProvider,
      Provider<UrlFormatter> urlFormatterProvider) {
    return new ProfileImageView_MembersInjector(
        supertypeInjector, userStoreProvider, utilsProvider, urlFormatterProvider);
  }
}
