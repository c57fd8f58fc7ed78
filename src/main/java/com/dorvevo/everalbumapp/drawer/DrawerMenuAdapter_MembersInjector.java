/*
 * Fills the two injected fields of a DrawerMenuAdapter. injectMembers rejects a null instance,
 * then runs the RecyclerView.Adapter injector so inherited members come first. After that it sets
 * playServicesManager and userStore from their providers. create is a static factory that just
 * calls the constructor.
 */
package com.dorvevo.everalbumapp.drawer;

import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerMenuAdapter_MembersInjector implements MembersInjector<DrawerMenuAdapter> {
  private final MembersInjector<RecyclerView.Adapter<DrawerViewHolder>> supertypeInjector;
  private final Provider<GooglePlayServicesManager> playServicesManagerProvider;
  private final Provider<UserStore> userStoreProvider;

  public DrawerMenuAdapter_MembersInjector(MembersInjector<RecyclerView.Adapter<DrawerViewHolder>> supertypeInjector, Provider<GooglePlayServicesManager> playServicesManagerProvider, Provider<UserStore> userStoreProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert playServicesManagerProvider != null;
    this.playServicesManagerProvider = playServicesManagerProvider;
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public void injectMembers(DrawerMenuAdapter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields, so base-class injection
    // always comes ahead of subclass injection.
    supertypeInjector.injectMembers(instance);
    instance.playServicesManager = playServicesManagerProvider.get();
    instance.userStore = userStoreProvider.get();
  }

  public static MembersInjector<DrawerMenuAdapter> create(MembersInjector<RecyclerView.Adapter<DrawerViewHolder>> supertypeInjector, Provider<GooglePlayServicesManager> playServicesManagerProvider, Provider<UserStore> userStoreProvider) {  
      return new DrawerMenuAdapter_MembersInjector(supertypeInjector, playServicesManagerProvider, userStoreProvider);
  }
}
