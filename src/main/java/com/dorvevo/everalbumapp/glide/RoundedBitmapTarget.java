/*
 * Glide target that shows a loaded bitmap in an ImageView with rounded corners.
 */
package com.dorvevo.everalbumapp.glide;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class RoundedBitmapTarget extends ImageViewTarget<Bitmap> {

    private final float cornerRadius;

    public RoundedBitmapTarget(ImageView view, float cornerRadius) {
        super(view);
        this.cornerRadius = cornerRadius;
    }

    /**
     * Wraps each loaded bitmap in a RoundedBitmapDrawable with the stored radius. For example, a
     * 100×100 bitmap with radius 50 is drawn as a circle.
     */
    @Override protected void setResource(Bitmap resource) {
        RoundedBitmapDrawable circularBitmapDrawable =
            RoundedBitmapDrawableFactory.create(view.getResources(), resource);
        circularBitmapDrawable.setCornerRadius(cornerRadius);
        view.setImageDrawable(circularBitmapDrawable);
    }
}
