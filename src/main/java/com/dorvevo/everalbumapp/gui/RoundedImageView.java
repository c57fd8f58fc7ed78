/*
 * Clips drawing to a rounded rectangle the size of the view before the image is drawn, reusing one
 * Path across frames; setRadius stores the radius and requests a redraw so the new clip takes
 * effect.
 */
package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose corners are rounded by the radius set (0, the default, keeps them square).
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private float radius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative radius skips clipping, so the view draws like a plain image view.
        if (radius > 0) {
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
