/*
 * Fills the three injected fields of a SelectableMemorableAdapter from Dagger providers, after the
 * CursorAdapter injector has filled the inherited members. The static create factory builds it
 * from those four collaborators. The constructor stores them and asserts each is non-null, which
 * only takes effect when assertions are enabled.
 */
package com.dorvevo.everalbumapp.adapters.base;

import android.support.v7.widget.RecyclerView;

import com.dorvevo.everalbumapp.MemorableImageLoader;
import com.dorvevo.everalbumapp.Utils;
import com.dorvevo.everstore.EverStoreManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectableMemorableAdapter_MembersInjector<VH extends RecyclerView.ViewHolder> implements MembersInjector<SelectableMemorableAdapter<VH>> {
  private final MembersInjector<CursorAdapter<VH>> supertypeInjector;
  private final Provider<Utils> utilsProvider;
  private final Provider<MemorableImageLoader> memorableImageLoaderProvider;
  private final Provider<EverStoreManager> everStoreManagerProvider;

  public SelectableMemorableAdapter_MembersInjector(MembersInjector<CursorAdapter<VH>> supertypeInjector, Provider<Utils> utilsProvider, Provider<MemorableImageLoader> memorableImageLoaderProvider, Provider<EverStoreManager> everStoreManagerProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert memorableImageLoaderProvider != null;
    this.memorableImageLoaderProvider = memorableImageLoaderProvider;
    assert everStoreManagerProvider != null;
    this.everStoreManagerProvider = everStoreManagerProvider;
  }

  @Override
  public void injectMembers(SelectableMemorableAdapter<VH> instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.utils = utilsProvider.get();
    instance.memorableImageLoader = memorableImageLoaderProvider.get();
    instance.everStoreManager = everStoreManagerProvider.get();
  }

  public static <VH extends RecyclerView.ViewHolder> MembersInjector<SelectableMemorableAdapter<VH>> create(MembersInjector<CursorAdapter<VH>> supertypeInjector, Provider<Utils> utilsProvider, Provider<MemorableImageLoader> memorableImageLoaderProvider, Provider<EverStoreManager> everStoreManagerProvider) {  
      return new SelectableMemorableAdapter_MembersInjector<VH>(supertypeInjector, utilsProvider, memorableImageLoaderProvider, everStoreManagerProvider);
  }
}
