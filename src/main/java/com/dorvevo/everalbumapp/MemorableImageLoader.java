package com.dorvevo.everalbumapp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;
import com.dorvevo.everalbumapp.networking.UrlFormatter;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.evermodels.Memorable;

/**
 * A wrapper to get an ImageLoader to fetch the correct thumbnail image for a given Memorable,
 * authToken, and UrlFormatter.  The authToken is read from the UserStore when this loader is
 * created.
 */
public class MemorableImageLoader {

    /**
     * Read once at construction; builders created later keep this token even if the store's token
     * changes.
     */
    private String authToken;
    private UrlFormatter urlFormatter;

    public MemorableImageLoader(@NonNull UserStore userStore, @NonNull UrlFormatter urlFormatter) {
        this.authToken = userStore.getAuthToken();
        this.urlFormatter = urlFormatter;
    }

    /**
     * Returns the first phase of the builder.  See {@link ImageLoaderBuilder}
     */
    public ImageLoaderBuilder with(Context context) {
        // Each with() returns a fresh builder, and each builder can load only once.
        return new ImageLoaderBuilder(authToken).with(Glide.with(context));
    }

    public ImageLoaderBuilder with(Activity activity) {
        return new ImageLoaderBuilder(authToken).with(Glide.with(activity));
    }

    public ImageLoaderBuilder with(FragmentActivity fragmentActivity) {
        return new ImageLoaderBuilder(authToken).with(Glide.with(fragmentActivity));
    }

    public ImageLoaderBuilder with(Fragment fragment) {
        return new ImageLoaderBuilder(authToken).with(Glide.with(fragment));
    }

    public ImageLoaderBuilder with(android.support.v4.app.Fragment fragment) {
        return new ImageLoaderBuilder(authToken).with(Glide.with(fragment));
    }

    /**
     * A less Builder pattern-ish way to get a url, without setting auth token/url formatter
     * @param memorable the memorable to generate a url for
     * @param imageWidth the requested image width
     * @param authToken the current user's auth token
     * @param isSquare is this a square version or not
     * @return the url to load, or null if there is neither a local file nor an active asset
     */
    public String getImageUrl(Memorable memorable, int imageWidth, String authToken, boolean
            isSquare) {
        String urlToLoad = null;
        // Videos skip the local-file check: with an active asset they always get a server
        // thumbnail, otherwise the local asset URL unconditionally.
        if(memorable.isVideo()) {
            if(memorable.hasActiveAsset()) {
                // video and we are pretty sure we have an asset so lets generate a thumbnail URL
                urlToLoad = urlFormatter.generateVideoThumbnailUrl(imageWidth, authToken,
                        memorable.getMemorableId(), isSquare);
            } else {
                // it's video, but it has no active asset, so lets use the local file
                urlToLoad = memorable.getLocalAssetURL();
            }
        } else if (Utils.doesMemorableExistLocally(memorable)) {
            // We are pretty sure we still have the original memorable asset, so use that instead
            // of hitting the server for an image.
            urlToLoad = memorable.getLocalAssetURL();
        } else if(memorable.hasActiveAsset()) {
            // photo, and probably still exists, so lets generate a download URL
            urlToLoad = urlFormatter.generateDownloadUrl(imageWidth, authToken,
                    memorable.getMemorableId(), isSquare);
        }
        // Null when a photo is neither local nor has an active asset.
        return urlToLoad;
    }

    /**
     * Builds a server url from the memorable id alone, without checking for a local file
     */
    public String getImageUrl(long memorableId, boolean isVideo, int imageWidth, String authToken,
                              boolean isSquare) {
        // Server URL only; local copies are never considered.
        String urlToLoad;
        if(isVideo){
            urlToLoad = urlFormatter.generateVideoThumbnailUrl(imageWidth,
                    authToken, memorableId, isSquare);
        } else {
            urlToLoad = urlFormatter.generateDownloadUrl(imageWidth, authToken, memorableId,
                    isSquare);
        }
        return urlToLoad;
    }

    /**
     * Builds Drawable Request Builders, Bitmap request builders, or the final request itself
     */
    public class ImageLoaderBuilder {
        /**
         * Set by the first load; see setHasLoaded.
         */
        private boolean hasLoaded;
        private boolean resizeView;
        private boolean isSquare;

        private RequestManager requestManager;
        private int width;
        private int height;
        private Memorable memorable;
        /**
         * Stays 0 if neither memorable nor memorableId is set.
         */
        private long memorableId;
        private boolean isVideo;
        private String authToken;


        /**
         * Defaults to resize the target view to the size you are targeting for downloading
         */
        public ImageLoaderBuilder(String authToken) {
            // -1 marks unset. Leaving both unset makes width == height, so isSquare() reports
            // true.
            width = -1;
            height = -1;
            resizeView = true;
            this.authToken = authToken;
        }

        /**
         * Sets the RequestManager for this request; I.E. if you want to use the Fragment Specific Request
         * Manager instead of the Global one (which is what Glide.with(Context) will return)
         */
        public ImageLoaderBuilder with(RequestManager requestManager) {
            this.requestManager = requestManager;
            return this;
        }

        /**
         * Sets the width and height of the view that will be downloaded into
         * @param width downloaded view res width
         * @param height downloaded view res height
         */
        public ImageLoaderBuilder downloadSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Sets the downloaded image res width; height inferred from memorable aspect ratio
         * @param width downloaded view res width
         */
        public ImageLoaderBuilder downloadWidth(int width) {
            // Height stays -1, so resizeView keeps the original height unless the request is
            // square.
            this.width = width;
            return this;
        }

        /**
         * Sets whether we resize the view we are targetting (i.e. copy the dimensions of the view
         * we are shooting for for the final requests target
         */
        public ImageLoaderBuilder resizeViewToMatchDownloadSize(boolean doResize) {
            this.resizeView = doResize;
            return this;
        }

        public ImageLoaderBuilder memorable(Memorable mem) {
            this.memorable = mem;
            return this;
        }

        /**
         * set the Memorable ID for the requested item
         * NOTE that we assume if you set this, this is a photo not video
         * @param memorableId
         */
        public ImageLoaderBuilder memorableId(long memorableId) {
            return memorableId(memorableId, false);
        }

        /**
         * set the Memorable ID for the requested item
         * @param memorableId
         * @param isVideo if this is a video or not
         */
        public ImageLoaderBuilder memorableId(long memorableId, boolean isVideo) {
            this.memorableId = memorableId;
            this.isVideo = isVideo;
            return this;
        }

        /**
         * set whether we use the regular asset or square variation,
         * Note that if the download W and H are equal this is set to true under the hood
         * @param isSquare
         */
        public ImageLoaderBuilder isSquare(boolean isSquare) {
            this.isSquare = isSquare;
            return this;
        }

        private boolean isSquare() {
            // Equal sizes force the square variant, e.g. downloadSize(200, 200), without
            // isSquare(true).
            if (isSquare || width == height) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Marks the builder as used first, so a second load() or loadAsBitmap() throws before any
         * request is built.
         */
        private DrawableTypeRequest<String> requestBuilder() {
            setHasLoaded();
            return requestManager.load(urlToLoad());
        }

        public DrawableRequestBuilder<String> load() {
            DrawableTypeRequest<String> requestBuilder = requestBuilder();
            resizeView(requestBuilder);
            return requestBuilder;
        }

        public BitmapTypeRequest<String> loadAsBitmap() {
            BitmapTypeRequest<String> requestBuilder = requestBuilder().asBitmap();
            resizeView(requestBuilder);
            return requestBuilder;
        }


        private void setHasLoaded() {
            if(!hasLoaded) {
                hasLoaded = true;
            } else {
                throw new IllegalStateException("MemorableImageLoader has loaded this instance!");
            }
        }

        /**
         * Square wins over an explicit height: isSquare(true) with downloadSize(300, 200)
         * overrides to 300x300. Height -1 keeps the original height.
         */
        private void resizeView(@NonNull GenericRequestBuilder genericRequestBuilder) {
            if(resizeView) {
                if (isSquare()) {
                    genericRequestBuilder.override(width, width);
                } else if (height == -1) {
                    genericRequestBuilder.override(width, Target.SIZE_ORIGINAL);
                } else {
                    genericRequestBuilder.override(width, height);
                }
            }
        }

        @NonNull
        private String urlToLoad() {
            String urlToLoad;
            // memorable takes precedence when both it and memorableId are set.
            if(memorable == null) {
                urlToLoad = getImageUrl(memorableId, isVideo, width, authToken, isSquare());
            } else {
                urlToLoad = getImageUrl(memorable, width, authToken, isSquare());
            }
            return urlToLoad;
        }


    }

}
