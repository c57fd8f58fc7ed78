/*
 * Base for the Glide loaders that take an ImageRequest, holding the URL builder, the local store
 * and the String loader that each subclass passes to the fetchers it creates.
 */
package com.dorvevo.everalbumapp.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;

public abstract class BaseModelLoader<T> implements ModelLoader<ImageRequest, T> {

    protected final MediaUrlBuilder urlBuilder;
    protected final StoreQueries store;
    /**
     * Loader for plain String paths or URLs, through which every resolved path is finally loaded.
     */
    protected final ModelLoader<String, T> stringLoader;

    public BaseModelLoader(MediaUrlBuilder urlBuilder,
        StoreQueries store,
        ModelLoader<String, T> stringLoader) {
        this.urlBuilder = urlBuilder;
        this.store = store;
        this.stringLoader = stringLoader;
    }
}
