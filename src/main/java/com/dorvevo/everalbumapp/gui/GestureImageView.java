/*
 * Image view that, once enableGestures is called, zooms itself by pinching through a
 * ScaleGestureDetector. The zoom stays between 1 and maxZoom and is applied with setScaleX and
 * setScaleY. While the zoom is above 1, the attached pager is locked, and it is unlocked again at
 * 1.
 */
package com.dorvevo.everalbumapp.gui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that, once gestures are enabled, zooms by pinching (up to the maximum zoom). While
 * zoomed in, the pager it sits in is locked so a drag pans nothing else.
 */
public class GestureImageView extends AppCompatImageView {

    private boolean gestures;
    private float maxZoom = 3f;
    private float zoom = 1f;
    private LockingViewPager pager;
    private final ScaleGestureDetector scaleDetector;

    public GestureImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom is clamped to the range 1 to maxZoom: at zoom 2, a factor of 2 gives 4,
                // which becomes 3 with the default maxZoom.
                zoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
                if (pager != null) {
                    // No pager is required. When one is set, it is locked only while the view is
                    // zoomed in.
                    pager.lock(zoom > 1f);
                }
                return true;
            }
        });
    }

    public void enableGestures() {
        gestures = true;
    }

    public boolean gesturesAreEnabled() {
        return gestures;
    }

    public void setLockingViewPager(LockingViewPager pager) {
        this.pager = pager;
    }

    public void setMaxZoom(float maxZoom) {
        // The current zoom is not clamped again here, and the new limit takes effect on the next
        // scale event.
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestures) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of each gesture once gestures are
        // enabled.
        return true;
    }
}
