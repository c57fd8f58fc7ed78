/*
 * Fills the injected fields of an AlbumsListAdapter. injectMembers runs the CursorAdapter-level
 * injector on the instance first, then writes a value from each provider into the adapter's
 * memorableImageLoader and everStoreManager fields. The constructor and the static create method
 * only store the three collaborators, which never change afterwards. The adapter's constructor
 * requests this injection.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.adapters.base.CursorAdapter;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlbumsListAdapter_MembersInjector implements MembersInjector<AlbumsListAdapter> {
  private final MembersInjector<CursorAdapter<AlbumsListAdapter.AlbumVH>> supertypeInjector;
  private final Provider<MemorableImageLoader> memorableImageLoaderProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;

  public AlbumsListAdapter_MembersInjector(
      MembersInjector<CursorAdapter<AlbumsListAdapter.AlbumVH>> supertypeInjector,
      Provider<MemorableImageLoader> memorableImageLoaderProvider,
      Provider<EverStoreManager> everStoreManagerProvider) {
    // These asserts are active only when the JVM runs with assertions enabled; otherwise a null is
    // stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert memorableImageLoaderProvider != null;
    this.memorableImageLoaderProvider = memorableImageLoaderProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
  }

  @Override
  public void injectMembers(AlbumsListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection comes before the subclass fields, matching Java's super-to-sub
    // initialisation order.
    supertypeInjector.injectMembers(instance);
    // Each get() call goes to the provider, so whether instances are shared depends on the
    // binding's scope.
    instance.memorableImageLoader = memorableImageLoaderProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
  }

  public static MembersInjector<AlbumsListAdapter> create(
      MembersInjector<CursorAdapter<AlbumsListAdapter.AlbumVH>> supertypeInjector,
      Provider<MemorableImageLoader> memorableImageLoaderProvider,
      Provider<EverStoreManager> everStoreManagerProvider) {  
      return new AlbumsListAdapter_MembersInjector(
      supertypeInjector, memorableImageLoaderProvider, everStoreManagerProvider);
  }
}
