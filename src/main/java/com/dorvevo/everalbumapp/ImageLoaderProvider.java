/*
 * Starts authenticated Glide image loads. Each with overload picks Glide's request manager for a
 * Context, Activity, FragmentActivity or Fragment and returns a new ImageLoadBuilder. The caller
 * then sets the source, memory id or name, size and cache flags, and finishes with asDrawable or
 * asBitmap. Finishing packs the settings into an ImageRequest, loads it through Glide and applies
 * a size override. A builder serves one load only, because a second finish throws.
 */
package com.dorvevo.everalbumapp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.dorvevo.everalbumapp.glide.ImageRequest;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.model.Memorable;

/**
 * Each with call builds a fresh ImageLoadBuilder, tagged with the auth token read from the store at
 * that moment.
 */
public class ImageLoaderProvider {

    /**
     * The store is queried on every with call, so a changed auth token reaches builders created
     * after the change.
     */
    private UserStore store;

    public ImageLoaderProvider(UserStore store){
        this.store = store;
    }

    public ImageLoadBuilder with(Context context){
        return new ImageLoadBuilder(store.getAuthToken())
                .setGlideBuilder(Glide.with(context));
    }

    public ImageLoadBuilder with(Activity activity){
        return new ImageLoadBuilder(store.getAuthToken())
                .setGlideBuilder(Glide.with(activity));
    }

    public ImageLoadBuilder with(FragmentActivity activity){
        return new ImageLoadBuilder(store.getAuthToken())
                .setGlideBuilder(Glide.with(activity));
    }

    public ImageLoadBuilder with(Fragment fragment){
        return new ImageLoadBuilder(store.getAuthToken())
                .setGlideBuilder(Glide.with(fragment));
    }

    /**
     * A non-static inner class, so each builder keeps a reference to the provider that made it.
     */
    public class ImageLoadBuilder {
        private com.bumptech.glide.RequestManager glideBuilder;
        private String identifier;
        /**
         * -1 means unset. applySize skips any override while width is -1.
         */
        private int width = -1, height = -1;
        private Memorable source;
        private long memoryId;
        private String path, name;
        /**
         * resize starts true, so a set width is applied unless setResize(false) is called. The
         * other flags start false.
         */
        private boolean fromCache, loaded, skipMemoryCache, resize = true;

        public ImageLoadBuilder(String identifier){
            this.identifier = identifier;
        }

        public ImageLoadBuilder setGlideBuilder(com.bumptech.glide.RequestManager glide){
            glideBuilder = glide;
            return this;
        }

        public ImageLoadBuilder setSize(int width, int height){
            this.width = width;
            this.height = height;
            return this;
        }

        public ImageLoadBuilder setWidth(int width){
            this.width = width;
            return this;
        }

        public ImageLoadBuilder setResize(boolean resize){
            this.resize = resize;
            return this;
        }

        public ImageLoadBuilder setSource(Memorable memorable) {
            this.source = memorable;
            return this;
        }

        public ImageLoadBuilder setMemoryId(long memoryId){
            // Resets path to null and fromCache to false. This overwrites values left by an
            // earlier three-argument setName or setMemoryId.
            return this.setMemoryId(memoryId, null, false);
        }

        /**
         * path and fromCache are shared with setName, so whichever of the two is called last
         * decides them. memoryId and name are both kept.
         */
        public ImageLoadBuilder setMemoryId(long memoryId, String path, boolean fromCache) {
            this.memoryId = memoryId;
            this.path = path;
            this.fromCache = fromCache;
            return this;
        }

        public ImageLoadBuilder setName(String name){
            return this.setName(name, null, false);
        }

        public ImageLoadBuilder setName(String name, String path, boolean fromCache) {
            this.name = name;
            this.path = path;
            this.fromCache = fromCache;
            return this;
        }

        public ImageLoadBuilder setSkipMemoryCache(boolean skip) {
            skipMemoryCache = skip;
            return this;
        }

        /**
         * Also true when both sizes are unset, since -1 equals -1. For example, setSize(200, 200)
         * gives true, while setWidth(300) alone gives false unless skipMemoryCache is set.
         */
        private boolean shouldOverrideSize(){
            return skipMemoryCache || width == height;
        }

        private com.bumptech.glide.DrawableTypeRequest<ImageRequest> buildRequest(){
            // markLoaded runs first, so a repeated asDrawable or asBitmap throws before a second
            // ImageRequest or Glide load is made.
            markLoaded();
            ImageRequest request = new ImageRequest(source, path, name, memoryId,
                    shouldOverrideSize(), identifier, fromCache, width);
            return glideBuilder.load(request);
        }

        public com.bumptech.glide.DrawableRequestBuilder<?> asDrawable(){
            com.bumptech.glide.DrawableTypeRequest<ImageRequest> req = buildRequest();
            applySize(req);
            return req;
        }

        public com.bumptech.glide.BitmapTypeRequest<?> asBitmap(){
            // The bitmap conversion happens before applySize, so the override lands on the bitmap
            // request that is returned.
            com.bumptech.glide.BitmapTypeRequest<ImageRequest> req = buildRequest().asBitmap();
            applySize(req);
            return req;
        }

        /**
         * The loaded flag is never reset, which makes every builder single-use.
         */
        private void markLoaded(){
            if(loaded){
                throw new IllegalStateException("MemorableImageLoader has loaded this instance!");
            }
            loaded = true;
        }

        /**
         * Takes the raw GenericRequestBuilder so the drawable and bitmap paths share one sizing
         * rule. With resize false, no override is applied at all.
         */
        private void applySize(com.bumptech.glide.GenericRequestBuilder req) {
            if(resize && width != -1) {
                // Override or unset height gives a square from width. setWidth(300) gives 300x300,
                // and setSize(300, 200) with skipMemoryCache also gives 300x300. With no width set,
                // no override is applied.
                if(shouldOverrideSize() || height == -1){
                    req.override(width, width);
                } else {
                    req.override(width, height);
                }
            }
        }
    }
}
