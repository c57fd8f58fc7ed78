/*
 * Fills MediaPlaybackActivity's injected field. injectMembers first lets the BaseActivity injector
 * fill the inherited fields, then sets utils from its Provider, asking for a value on every call.
 * create is a static factory for the same injector.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.activities.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPlaybackActivity_MembersInjector
    implements MembersInjector<MediaPlaybackActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<Utils> utilsProvider;

  public MediaPlaybackActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector, Provider<Utils> utilsProvider) {
    // Asserts only run when assertions are enabled, so otherwise a null argument is stored as
    // given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public void injectMembers(MediaPlaybackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass is injected first, so the base-class fields exist before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.utils = utilsProvider.get();
  }

  public static MembersInjector<MediaPlaybackActivity> create(
      MembersInjector<BaseActivity> supertypeInjector, Provider<Utils> utilsProvider) {
    return new MediaPlaybackActivity_MembersInjector(supertypeInjector, utilsProvider);
  }
}
