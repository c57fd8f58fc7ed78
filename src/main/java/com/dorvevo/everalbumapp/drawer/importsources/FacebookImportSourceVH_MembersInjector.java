/*
 * Fills the injectable fields of a FacebookImportSourceVH. It first runs the given
 * ImportSourceViewHolder injector for the inherited fields, then sets eventBus from its provider.
 * Instances are built through create() and keep both collaborators for reuse.
 */
package com.dorvevo.everalbumapp.drawer.importsources;

import com.dorvevo.b.events.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FacebookImportSourceVH_MembersInjector implements MembersInjector<FacebookImportSourceVH> {
  private final MembersInjector<ImportSourceViewHolder> supertypeInjector;
  private final Provider<EventBus> eventBusProvider;

  public FacebookImportSourceVH_MembersInjector(MembersInjector<ImportSourceViewHolder> supertypeInjector, Provider<EventBus> eventBusProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument shows up later
    // as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(FacebookImportSourceVH instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass's own field.
    supertypeInjector.injectMembers(instance);
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<FacebookImportSourceVH> create(MembersInjector<ImportSourceViewHolder> supertypeInjector, Provider<EventBus> eventBusProvider) {  
      return new FacebookImportSourceVH_MembersInjector(supertypeInjector, eventBusProvider);
  }
}
