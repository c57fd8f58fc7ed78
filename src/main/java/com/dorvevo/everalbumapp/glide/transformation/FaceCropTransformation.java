/*
 * Glide bitmap transformation that crops a photo to one detected face and scales that region to
 * fill the requested output size.
 */
package com.dorvevo.everalbumapp.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvevo.model.DetectedFace;

/**
 * Crops a photo to one detected face, whose bounds are stored as fractions (0 to 1) of the image's
 * width and height, and scales the crop to the requested size.
 */
public class FaceCropTransformation extends BitmapTransformation {

    private final DetectedFace face;

    public FaceCropTransformation(Context context, DetectedFace face) {
        super(context);
        this.face = face;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Fractions become pixels: with x 0.25 and width 0.5 on a 400-pixel-wide image, the crop
        // runs from 100 to 300.
        Rect crop = new Rect(Math.round(face.getX() * width), Math.round(face.getY() * height),
                Math.round((face.getX() + face.getWidth()) * width), Math.round((face.getY() + face.getHeight()) * height));
        // An empty box, or one that lies fully outside the image, falls back to the whole image.
        // Otherwise intersect clips the box to the image bounds.
        if (crop.isEmpty() || !crop.intersect(0, 0, width, height)) {
            crop.set(0, 0, width, height);
        }

        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, config);
        }
        // The cropped region is stretched to fill outWidth by outHeight, so its aspect ratio is
        // not kept.
        new Canvas(result).drawBitmap(toTransform, crop, new RectF(0, 0, outWidth, outHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as a cache key, so it includes the face's hash and bounds, which
        // keeps crops of different faces from sharing an entry.
        return "FaceCropTransformation(" + face.getMemorableQuickHash() + "," + face.getX() + ","
                + face.getY() + "," + face.getWidth() + "," + face.getHeight() + ")";
    }
}
