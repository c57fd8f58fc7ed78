/*
 * Fills the injectable fields of a GoogleImportSourceVH. The ImportSourceViewHolder injector runs
 * first for the inherited fields, then eventBus and this class's own permissionsManager are taken
 * from their providers. Each provider is asked once per injectMembers call.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleImportSourceVH_MembersInjector implements MembersInjector<GoogleImportSourceVH> {
  private final MembersInjector<ImportSourceViewHolder> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;

  public GoogleImportSourceVH_MembersInjector(
      MembersInjector<ImportSourceViewHolder> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<PermissionsManager> permissionsManagerProvider) {  
    // The null checks hold only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert permissionsManagerProvider != null;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override
  public void injectMembers(GoogleImportSourceVH instance) {
    // A null instance fails here with a clear message instead of inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
    // This sets the subclass's permissionsManager; the base field of the same name is set by the
    // supertype injector.
    instance.permissionsManager = permissionsManagerProvider.get();
  }

  public static MembersInjector<GoogleImportSourceVH> create(
      MembersInjector<ImportSourceViewHolder> supertypeInjector,
      Provider<EventBus> eventBusProvider,
      Provider<PermissionsManager> permissionsManagerProvider) {  
      return new GoogleImportSourceVH_MembersInjector(
          supertypeInjector, eventBusProvider, permissionsManagerProvider);
  }
}
