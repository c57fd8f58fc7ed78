/*
 * Fills the injected fields of an AddToAlbumsAdapter. injectMembers first hands the instance to
 * the CursorAdapter-level injector, then writes a value from each provider into the adapter's
 * memorableImageLoader and everStoreManager fields. The constructor and the static create method
 * only capture the three collaborators, which stay fixed for the injector's lifetime.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.adapters.base.CursorAdapter;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddToAlbumsAdapter_MembersInjector implements MembersInjector<AddToAlbumsAdapter> {
  private final MembersInjector<CursorAdapter<AddToAlbumsAdapter.ViewHolder>> supertypeInjector;
  private final Provider<MemorableImageLoader> memorableImageLoaderProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;

  public AddToAlbumsAdapter_MembersInjector(
      MembersInjector<CursorAdapter<AddToAlbumsAdapter.ViewHolder>> supertypeInjector,
      Provider<MemorableImageLoader> memorableImageLoaderProvider,
      Provider<EverStoreManager> everStoreManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null collaborator is
    // accepted here and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert memorableImageLoaderProvider != null;
    this.memorableImageLoaderProvider = memorableImageLoaderProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
  }

  @Override
  public void injectMembers(AddToAlbumsAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass fields, the same super-to-sub order Java
    // uses for initialisation.
    supertypeInjector.injectMembers(instance);
    // Each get() asks the provider afresh, so whether the adapter shares an instance depends on
    // how that binding is scoped.
    instance.memorableImageLoader = memorableImageLoaderProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
  }

  public static MembersInjector<AddToAlbumsAdapter> create(
      MembersInjector<CursorAdapter<AddToAlbumsAdapter.ViewHolder>> supertypeInjector,
      Provider<MemorableImageLoader> memorableImageLoaderProvider,
      Provider<EverStoreManager> everStoreManagerProvider) {  
      return new AddToAlbumsAdapter_MembersInjector(
      supertypeInjector, memorableImageLoaderProvider, everStoreManagerProvider);
  }
}
