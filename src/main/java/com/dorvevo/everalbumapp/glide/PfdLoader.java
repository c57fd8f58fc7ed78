package com.dorvevo.everalbumapp.glide;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;

/**
 * Glide loader that turns an ImageRequest into a ParcelFileDescriptor, using the same resolution
 * as StreamLoader.
 */
public class PfdLoader extends BaseModelLoader<ParcelFileDescriptor> {

  public PfdLoader(MediaUrlBuilder urlBuilder,
      StoreQueries store,
      ModelLoader<String, ParcelFileDescriptor> stringLoader) {
    super(urlBuilder, store, stringLoader);
  }

  @Override public DataFetcher<ParcelFileDescriptor> getResourceFetcher(ImageRequest request, int width, int height) {
    return new PfdFetcher(store, request, width, height, urlBuilder, stringLoader);
  }

  /**
   * The store and urlBuilder fields are filled by PfdFactoryMembersInjector through the component.
   */
  public static class Factory implements ModelLoaderFactory<ImageRequest, ParcelFileDescriptor> {

    StoreQueries store;
    MediaUrlBuilder urlBuilder;

    public Factory(DorvevoApp context) {
      context.getComponent().inject(this);
    }

    @Override public ModelLoader<ImageRequest, ParcelFileDescriptor> build(Context context, GenericLoaderFactory factories) {

      // Delegates to the String loader Glide has registered for file descriptors.
      ModelLoader<String, ParcelFileDescriptor> stringLoader = factories.buildModelLoader(String.class, ParcelFileDescriptor.class);
      return new PfdLoader(urlBuilder, store, stringLoader);
    }

    @Override public void teardown() {
      // A loader built after teardown would receive null store and urlBuilder.
      store = null;
      urlBuilder = null;
    }
  }
}
