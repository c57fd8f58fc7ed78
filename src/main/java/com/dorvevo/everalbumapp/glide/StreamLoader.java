package com.dorvevo.everalbumapp.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;

import java.io.InputStream;

/**
 * Glide loader that turns an ImageRequest into an InputStream by resolving a path and handing it
 * to the String loader.
 */
public class StreamLoader extends BaseModelLoader<InputStream> {

    public StreamLoader(MediaUrlBuilder urlBuilder,
        StoreQueries store,
        ModelLoader<String, InputStream> stringLoader) {
        super(urlBuilder, store, stringLoader);
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(ImageRequest request, int width, int height) {
        return new StreamFetcher(store, request, width, height, urlBuilder, stringLoader);
    }

    /**
     * The store and urlBuilder fields are filled by StreamLoaderFactoryMembersInjector through the
     * component, which is why they are package-private.
     */
    public static class Factory implements ModelLoaderFactory<ImageRequest, InputStream> {

        StoreQueries store;
        MediaUrlBuilder urlBuilder;

        public Factory(DorvevoApp context) {
            context.getComponent().inject(this);
        }

        @Override
        public ModelLoader<ImageRequest, InputStream> build(Context context, GenericLoaderFactory factories) {
            // Resolved paths are plain strings, so loading is delegated to whatever String loader
            // Glide has registered for streams.
            ModelLoader<String, InputStream> stringLoader = factories.buildModelLoader(String.class, InputStream.class);
            return new StreamLoader(urlBuilder, store, stringLoader);
        }

        @Override
        public void teardown() {
            // A loader built after teardown would receive null store and urlBuilder.
            store = null;
            urlBuilder = null;
        }
    }
}
