/*
 * Fills TempNetworkTestActivity's injected field: injectMembers first runs the BaseActivity
 * injector, then assigns everStoreManager from its provider. The field is package-private, which
 * lets this class in the same package set it directly.
 */
package com.dorvevo.everalbumapp.activities;

import com.dorvevo.everstore.EverStoreManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TempNetworkTestActivity_MembersInjector implements MembersInjector<TempNetworkTestActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<EverStoreManagerImpl> everStoreManagerProvider;

  public TempNetworkTestActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EverStoreManagerImpl> everStoreManagerProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null provider surfaces
    // only when injection first uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
  }

  @Override
  public void injectMembers(TempNetworkTestActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.everStoreManager = everStoreManagerProvider.get();
  }

  public static MembersInjector<TempNetworkTestActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<EverStoreManagerImpl> everStoreManagerProvider) {  
    return new TempNetworkTestActivity_MembersInjector(supertypeInjector, everStoreManagerProvider);
  }
}
