/*
 * Dagger members injector for NavDrawerFragment. injectMembers runs the BaseFragment injector
 * first and then sets uploadAssetStore and eventBus from their providers. The constructor asserts
 * these providers are non-null only when assertions are enabled.
 */
package com.dorvevo.everalbumapp.drawer;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.upload.UploadAssetStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavDrawerFragment_MembersInjector implements MembersInjector<NavDrawerFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UploadAssetStore> uploadAssetStoreProvider;
  private final Provider<EventBus> eventBusProvider;

  public NavDrawerFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector, 
      Provider<UploadAssetStore> uploadAssetStoreProvider, 
      Provider<EventBus> eventBusProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert uploadAssetStoreProvider != null;
    this.uploadAssetStoreProvider = uploadAssetStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(NavDrawerFragment instance) {
    // A null fragment fails here, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() on the providers, so whether the store and bus are shared across
    // fragments depends on their binding scope.
    instance.uploadAssetStore = uploadAssetStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<NavDrawerFragment> create(
      MembersInjector<BaseFragment> supertypeInjector, 
      Provider<UploadAssetStore> uploadAssetStoreProvider, 
      Provider<EventBus> eventBusProvider) {  return new NavDrawerFragment_MembersInjector(supertypeInjector, uploadAssetStoreProvider, eventBusProvider);
  }
}
