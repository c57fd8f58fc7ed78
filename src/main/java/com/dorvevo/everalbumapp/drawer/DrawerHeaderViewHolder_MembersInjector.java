/*
 * Fills the two injected fields of a DrawerHeaderViewHolder. injectMembers rejects a null
 * instance, then runs the injector for DrawerViewHolder so inherited members are set first. After
 * that it assigns userStore and utils from their providers on every call. create is a static
 * factory that just calls the constructor.
 */
package com.dorvevo.everalbumapp.drawer;

import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerHeaderViewHolder_MembersInjector implements MembersInjector<DrawerHeaderViewHolder> {
  private final MembersInjector<DrawerViewHolder> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<Utils> utilsProvider;

  public DrawerHeaderViewHolder_MembersInjector(MembersInjector<DrawerViewHolder> supertypeInjector, Provider<UserStore> userStoreProvider, Provider<Utils> utilsProvider) {  
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public void injectMembers(DrawerHeaderViewHolder instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider.get is called on each injection; whether it hands back a shared instance is up to
    // the provider.
    instance.userStore = userStoreProvider.get();
    instance.utils = utilsProvider.get();
  }

  public static MembersInjector<DrawerHeaderViewHolder> create(MembersInjector<DrawerViewHolder> supertypeInjector, Provider<UserStore> userStoreProvider, Provider<Utils> utilsProvider) {  
      return new DrawerHeaderViewHolder_MembersInjector(supertypeInjector, userStoreProvider, utilsProvider);
  }
}
