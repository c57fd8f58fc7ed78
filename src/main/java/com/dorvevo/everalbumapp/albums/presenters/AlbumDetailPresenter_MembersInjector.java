/*
 * Fills the three injectable fields of an AlbumDetailPresenter from Dagger providers. The
 * constructor or the static create factory stores one provider per field, and each injectMembers
 * call asks every provider for a value and assigns it directly to the presenter, so those fields
 * cannot be private.
 */
package com.dorvevo.everalbumapp.albums.presenters;

import com.dorvevo.docbrown.action.ActionCreator;
import com.dorvevo.docbrown.dispatcher.EverEventBus;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumDetailPresenter_MembersInjector implements MembersInjector<AlbumDetailPresenter> {
  private final Provider<EverStoreManager> everStoreManagerProvider;
  private final Provider<ActionCreator> actionCreatorProvider;
  private final Provider<EverEventBus> eventBusProvider;

  public AlbumDetailPresenter_MembersInjector(Provider<EverStoreManager> everStoreManagerProvider,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<EverEventBus> eventBusProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
    assert actionCreatorProvider != null;
    this.actionCreatorProvider = actionCreatorProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(AlbumDetailPresenter instance) {
    // A null presenter is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried on every call, so whether presenters share one instance depends on
    // each provider's scope.
    instance.everStoreManager = everStoreManagerProvider.get();
    instance.actionCreator = actionCreatorProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<AlbumDetailPresenter> create(
      Provider<EverStoreManager> everStoreManagerProvider,
      Provider<ActionCreator> actionCreatorProvider,
      Provider<EverEventBus> eventBusProvider) {  
      return new AlbumDetailPresenter_MembersInjector(everStoreManagerProvider, actionCreatorProvider, eventBusProvider);
  }
}
