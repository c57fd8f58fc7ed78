/*
 * Fills the injected fields of an AlbumCreateActivity. injectMembers rejects a null instance and
 * runs the ActionModeBaseActivity injector first, so inherited fields are set before the
 * EverEventBus and ActionCreator are taken from their providers. Each injection calls get() again,
 * so whether instances are shared depends on the providers. create is a static factory for the
 * same object.
 */
package com.dorvevo.everalbumapp.albums.activities;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumCreateActivity_MembersInjector implements MembersInjector<AlbumCreateActivity> {
  private final MembersInjector<ActionModeBaseActivity> supertypeInjector;
  private final Provider<EverEventBus> eventBusProvider;
  private final Provider<ActionCreator> actionCreatorProvider;

  public AlbumCreateActivity_MembersInjector(
      MembersInjector<ActionModeBaseActivity> supertypeInjector,
      Provider<EverEventBus> eventBusProvider,
      Provider<ActionCreator> actionCreatorProvider) {  
    // The asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
  }

  @Override
  public void injectMembers(AlbumCreateActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // The supertype runs first, matching the order in which AlbumCreateActivity.onCreate relies on
    // the base members.
    supertypeInjector.injectMembers(instance);  
    instance.eventBus = eventBusProvider.get();  
    instance.actionCreator = actionCreatorProvider.get();  
  }

  public static MembersInjector<AlbumCreateActivity> create(
      MembersInjector<ActionModeBaseActivity> supertypeInjector,
      Provider<EverEventBus> eventBusProvider,
      Provider<ActionCreator> actionCreatorProvider) {  
    return new AlbumCreateActivity_MembersInjector(
        supertypeInjector, eventBusProvider, actionCreatorProvider);
  }
}
