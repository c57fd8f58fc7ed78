/*
 * Dagger MembersInjector for AlbumHeaderViewHolder. It holds the EventBus provider and, when
 * injectMembers is called, writes provider.get() into the holder's package-visible eventBus field;
 * create is the static way to build one.
 */
package com.dorvevo.everalbumapp.albums.viewholders;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dorvevo.b.events.EventBus;

public final class AlbumHeaderViewHolder_MembersInjector
    implements MembersInjector<AlbumHeaderViewHolder> {
  private final Provider<EventBus> eventBusProvider;

  public AlbumHeaderViewHolder_MembersInjector(Provider<EventBus> eventBusProvider) {
    // The assert runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(AlbumHeaderViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }

  public static MembersInjector<AlbumHeaderViewHolder> create(
      Provider<EventBus> eventBusProvider) {
    return new AlbumHeaderViewHolder_MembersInjector(eventBusProvider);
  }
}
