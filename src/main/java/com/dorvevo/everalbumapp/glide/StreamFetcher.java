/*
 * Fetcher that yields an InputStream for an ImageRequest. CachedDataFetcher resolves the path, and
 * this class decides when the stream is actually loaded.
 */
package com.dorvevo.everalbumapp.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

import java.io.InputStream;

public class StreamFetcher extends CachedDataFetcher<InputStream> {

    public StreamFetcher(StoreQueries store, ImageRequest key, int width, int height,
        MediaUrlBuilder urlBuilder, ModelLoader<String, InputStream> streamLoader) {
        super(store, key, width, height, urlBuilder, streamLoader);
        // Sets checker before loadData can read it.
        DorvevoApp.getInstance().getComponent().inject(this);
    }

    @Override
    protected boolean needsRefetch(Memorable photo, String url, boolean preferLocal) {
        // With neither a url nor a photo, the path built from the request values is always loaded.
        boolean refetch = true;
        // When a url is present, photo is not looked at. The result is false only when local is
        // preferred and the url is an existing file.
        if (url != null) {
            refetch = !preferLocal || !checker.fileExists(url);
            refetch = refetch || !preferLocal;
        } else if (photo != null) {
            refetch = !photo.isVideo() || !checker.hasLocalFile(photo);
            refetch = refetch || !photo.isVideo();
        }
        return refetch;
    }
}
