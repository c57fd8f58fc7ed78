/*
 * Fills the injected fields of an AlbumContributorsView after the view exists. The view is handed
 * to the FrameLayout-level injector first, and then a user store, a permissions manager and an
 * analytics manager are taken from their providers and written straight into the view's fields.
 * The providers are kept from construction, so each injectMembers call asks every provider again.
 */
package com.dorvevo.everalbumapp.albums;

import android.widget.FrameLayout;

import com.dorvevo.everalbumapp.AnalyticsManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumContributorsView_MembersInjector implements MembersInjector<AlbumContributorsView> {
  private final MembersInjector<FrameLayout> supertypeInjector;
  private final Provider<UserStore> userStoreProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AlbumContributorsView_MembersInjector(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<UserStore> userStoreProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // here and fails only when injectMembers calls get() on it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;  
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;  
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(AlbumContributorsView instance) {
    // A null view fails at once with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are filled before this class's own fields, so nothing set on the view can
    // depend on a half-filled superclass.
    supertypeInjector.injectMembers(instance);
    instance.userStore = userStoreProvider.get();
    instance.permissionsManager = permissionsManagerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }

  /**
   * Static factory that behaves the same as the constructor.
   */
  public static MembersInjector<AlbumContributorsView> create(
      MembersInjector<FrameLayout> supertypeInjector,
      Provider<UserStore> userStoreProvider,
      Provider<PermissionsManager> permissionsManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {  
    return new AlbumContributorsView_MembersInjector(supertypeInjector, userStoreProvider, permissionsManagerProvider, analyticsManagerProvider);
  }
}
