/*
 * setForegroundDrawable attaches the drawable, and the view overrides keep it in step:
 * onSizeChanged resizes it, drawableStateChanged and jumpDrawablesToCurrentState pass state on,
 * verifyDrawable accepts its invalidations, and draw paints it last.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that draws a foreground drawable over its image, sized to the view and following
 * the view's drawable state.
 */
public class ForegroundImageView extends AppCompatImageView {
    private Drawable foregroundDrawable;

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForegroundDrawable(Drawable drawable) {
        // Detaching the old drawable stops its later invalidations from redrawing this view.
        if (foregroundDrawable != null) {
            foregroundDrawable.setCallback(null);
        }
        foregroundDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // Before the first layout the size is 0 by 0; onSizeChanged sets the real bounds.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
        }
        // Repaints so the change shows at once, including removal with null.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foregroundDrawable != null) {
            foregroundDrawable.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this check the view would ignore invalidations from an animated foreground.
        return super.verifyDrawable(who) || who == foregroundDrawable;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foregroundDrawable != null) {
            foregroundDrawable.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn after super.draw so it covers the image.
        super.draw(canvas);
        if (foregroundDrawable != null) {
            foregroundDrawable.draw(canvas);
        }
    }
}
