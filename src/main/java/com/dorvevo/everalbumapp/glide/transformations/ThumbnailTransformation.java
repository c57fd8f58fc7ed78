/*
 * Glide transformation that center-crops an image to the target size and draws into a pooled
 * bitmap when the pool has one.
 */
package com.dorvevo.everalbumapp.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops a grid thumbnail from the middle of the image to fill the target size, reusing a pooled
 * bitmap when one fits.
 */
public class ThumbnailTransformation extends BitmapTransformation {

    public ThumbnailTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap reuse = pool.get(outWidth, outHeight, config);
        // The pooled bitmap may be null, in which case centerCrop allocates its own result.
        Bitmap cropped = TransformationUtils.centerCrop(reuse, toTransform, outWidth, outHeight);
        // If centerCrop did not use the pooled bitmap, that bitmap goes back to the pool, and it
        // is recycled only if the pool refuses it.
        if (reuse != null && reuse != cropped && !pool.put(reuse)) {
            reuse.recycle();
        }
        return cropped;
    }

    @Override
    public String getId() {
        // There are no parameters, so every instance shares this one cache key.
        return "ThumbnailTransformation";
    }
}
