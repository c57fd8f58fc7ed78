/*
 * Fills an AlbumContributorsView's userStore and eventBus fields from two providers captured at
 * construction. Each injectMembers call reads each provider once.
 */
package com.dorvevo.everalbumapp.albums;

import dagger.MembersInjector;

import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.stores.UserStore;

import javax.inject.Provider;

public final class AlbumContributorsViewMembersInjector implements MembersInjector<AlbumContributorsView> {
  private final Provider<UserStore> storesProvider;
  private final Provider<EventBus> sessionProvider;

  public AlbumContributorsViewMembersInjector(Provider<UserStore> storesProvider, Provider<EventBus> sessionProvider) {
    // These asserts reject null providers only when the JVM runs with assertions enabled.
    // Otherwise a null provider shows up later, as a NullPointerException inside injectMembers.
    assert storesProvider != null;
    this.storesProvider = storesProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<AlbumContributorsView> create(Provider<UserStore> storesProvider, Provider<EventBus> sessionProvider) {
    return new AlbumContributorsViewMembersInjector(storesProvider, sessionProvider);
  }

  @Override
  public void injectMembers(AlbumContributorsView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its provider returns now, so the provider's scope decides whether
    // views share one instance.
    instance.userStore = storesProvider.get();
    instance.eventBus = sessionProvider.get();
  }
}
