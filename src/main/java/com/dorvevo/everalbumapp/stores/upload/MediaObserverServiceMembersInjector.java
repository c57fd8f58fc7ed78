/*
 * Dagger members injector that fills the eventBus and uploadController fields of an existing
 * MediaObserverService from two providers; create is a static shorthand for the constructor.
 */
package com.dorvevo.everalbumapp.stores.upload;

import dagger.MembersInjector;
import com.dorvevo.b.actions.Dispatcher;
import javax.inject.Provider;

public final class MediaObserverServiceMembersInjector implements MembersInjector<MediaObserverService> {
  private final Provider<Dispatcher> componentProvider;

  private final Provider<UploadAssetStore> observerProvider;

  public MediaObserverServiceMembersInjector(
      Provider<Dispatcher> componentProvider,
      Provider<UploadAssetStore> observerProvider) {
    assert componentProvider != null;
    this.componentProvider = componentProvider;
    assert observerProvider != null;
    this.observerProvider = observerProvider;
  }

  public static MembersInjector<MediaObserverService> create(
      Provider<Dispatcher> componentProvider,
      Provider<UploadAssetStore> observerProvider) {
    return new MediaObserverServiceMembersInjector(componentProvider, observerProvider);
  }

  @Override
  public void injectMembers(MediaObserverService instance) {
    // A null instance fails here with a clear message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection fetches the Dispatcher and the UploadAssetStore anew from their providers.
    instance.eventBus = componentProvider.get();
    instance.uploadController = observerProvider.get();
  }
}
