/*
 * Dagger members injector that sets the package-private application field of a MediaStoreObserver,
 * fetching the Application anew from its provider on each injection.
 */
package com.dorvevo.everalbumapp.stores.upload;

import android.app.Application;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MediaStoreObserverMembersInjector implements MembersInjector<MediaStoreObserver> {
  private final Provider<Application> applicationProvider;

  public MediaStoreObserverMembersInjector(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<MediaStoreObserver> create(Provider<Application> applicationProvider) {
    return new MediaStoreObserverMembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(MediaStoreObserver instance) {
    // A null instance is rejected before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.application = applicationProvider.get();
  }
}
