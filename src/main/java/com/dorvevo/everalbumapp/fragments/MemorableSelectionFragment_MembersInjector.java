/*
 * Fills MemorableSelectionFragment's user store after first running the
 * BaseSelectableMemorableFragment injector on the same instance. The parent injector and the
 * provider are stored when the object is built and used on each injectMembers call; create only
 * calls the constructor.
 */
package com.dorvevo.everalbumapp.fragments;

import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemorableSelectionFragment_MembersInjector implements MembersInjector<MemorableSelectionFragment> {
  private final MembersInjector<BaseSelectableMemorableFragment> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;

  public MemorableSelectionFragment_MembersInjector(MembersInjector<BaseSelectableMemorableFragment> supertypeInjector, Provider<UserStore> userStoreProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    // Null checks run only when assertions are enabled; with them off, a null argument fails at
    // the first injectMembers call.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;  
  }

  @Override
  public void injectMembers(MemorableSelectionFragment instance) {  
    // A null instance throws before the parent injector can receive it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.userStore = userStoreProvider.get();  
  }

  public static MembersInjector<MemorableSelectionFragment> create(MembersInjector<BaseSelectableMemorableFragment> supertypeInjector, Provider<UserStore> userStoreProvider) {  
      return new MemorableSelectionFragment_MembersInjector(supertypeInjector, userStoreProvider);
  }
}
