package com.dorvevo.everalbumapp.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Memorable;

/**
 * Resolves an ImageRequest to a local path or remote URL and loads it through a String loader. A
 * subclass must set checker before loadData runs, because loadData, resolvePath and needsRefetch
 * all read it.
 */
public abstract class CachedDataFetcher<T> implements DataFetcher<T> {

    DisplayHelper checker;

    private final StoreQueries store;
    private final ImageRequest key;
    private final int width;
    private final int height;
    private final MediaUrlBuilder urlBuilder;
    private final ModelLoader<String, T> streamLoader;
    private DataFetcher<T> delegate;

    public CachedDataFetcher(StoreQueries store, ImageRequest key, int width, int height,
        MediaUrlBuilder urlBuilder, ModelLoader<String, T> streamLoader) {
        this.store = store;
        this.key = key;
        this.width = width;
        this.height = height;
        this.urlBuilder = urlBuilder;
        this.streamLoader = streamLoader;
    }

    @Override
    public T loadData(Priority priority) throws Exception {
        // Order of precedence: an attached photo, then a url that exists as a file, then a store
        // lookup by key or timestamp, and finally a URL built from the raw request values.
        int variant = key.variant;
        boolean isVideo = key.isVideo;
        String userId = key.ownerId;
        Memorable memorable;
        String url = key.url;
        String id = key.key;
        long timestamp = key.timestamp;
        boolean useCache = key.preferCache;
        String path;

        if (key.photo != null) {
            memorable = key.photo;
            path = resolvePath(memorable, variant, userId, isVideo);
            // Once a memorable is known, its video flag replaces the request's preferCache and
            // becomes the preferLocal argument to needsRefetch.
            useCache = memorable.isVideo();
        } else {
            if (url != null && checker.fileExists(url)) {
                // The url points at a local file, use it as is.
                memorable = null;
                path = url;
            } else {
                // Looks the memorable up in the local store, by key if there is one, else by timestamp.
                if (id != null && !id.isEmpty()) {
                    memorable = store.getMemorableByQuickHash(id);
                } else {
                    memorable = store.getMemorable(timestamp);
                }
                if (memorable != null) {
                    path = resolvePath(memorable, variant, userId, isVideo);
                    useCache = memorable.isVideo();
                } else {
                    // Not in the local store, build the url from the request values.
                    path = buildPath(timestamp, useCache, variant, userId, isVideo);
                }
            }
        }

        // The original key.url is passed here even when the path came from a memorable. A non-null
        // url therefore decides the outcome ahead of the memorable.
        if (!needsRefetch(memorable, url, useCache)) {
            return null;
        }

        // delegate is set only here, so cleanup and cancel do nothing until a load has gone past
        // needsRefetch.
        delegate = streamLoader.getResourceFetcher(path, width, height);
        return delegate.loadData(priority);
    }

    @Override
    public void cleanup() {
        if (delegate != null) {
            delegate.cleanup();
        }
    }

    /**
     * A request built with a photo always carries the photo's quick hash as key, so that hash wins
     * whenever it is non-null. Otherwise a positive timestamp is used, then the url, then the
     * timestamp as given (an album with no cover asks for -1), so Glide always gets an id.
     */
    @Override
    public String getId() {
        if (key.key != null) {
            return key.key;
        } else if (key.timestamp > 0L) {
            return String.valueOf(key.timestamp);
        } else {
            if (key.photo != null && key.photo.getOriginalAssetQuickHash() != null) {
                return key.photo.getOriginalAssetQuickHash();
            } else {
                return key.url != null ? key.url : String.valueOf(key.timestamp);
            }
        }
    }

    @Override
    public void cancel() {
        if (delegate != null) {
            delegate.cancel();
        }
    }

    /**
     * A local file for the memorable is used as is. Otherwise the URL is built from the
     * memorable's id and video flag.
     */
    public String resolvePath(Memorable memorable, int variant, String ownerId, boolean isVideo) {
        if (checker.hasLocalFile(memorable)) {
            return memorable.getLocalAssetUrl();
        } else {
            return buildPath(memorable.getMemorableId(), memorable.isVideo(), variant, ownerId,
                isVideo);
        }
    }

    /**
     * useThumbnail chooses between the thumbnail URL and the image URL. The separate isVideo value is
     * passed through to the builder unchanged.
     */
    public String buildPath(long timestamp, boolean useThumbnail, int variant, String ownerId,
        boolean isVideo) {
        return useThumbnail ? urlBuilder.getThumbnailUrl(variant, ownerId, timestamp, isVideo)
            : urlBuilder.getImageUrl(variant, ownerId, timestamp, isVideo);
    }

    /**
     * Decides from the request values whether the resolved path is handed to the delegate loader.
     *
     * @return true to load the resolved path through the delegate, false to return null.
     */
    protected abstract boolean needsRefetch(Memorable photo, String url,
        boolean preferLocal);
}
