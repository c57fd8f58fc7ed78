/*
 * Shows an image through two matrices. fitImage computes baseMatrix to centre the drawable in the
 * view, and the gesture callbacks change zoomMatrix and the zoom factor; after every change
 * applyMatrix combines the two into the image matrix. onTouchEvent feeds each event to both
 * detectors: the scale detector drives zoom, and the gesture detector pans and forwards taps. A
 * new size refits the image, and a new drawable also drops any zoom.
 */
package com.dorvevo.everalbumapp.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that zooms with a pinch (between 1x and the max zoom) and pans while zoomed. A
 * double tap goes to the listener set with setOnDoubleTapListener.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds the pinch and pan in view coordinates, applied after baseMatrix.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private GestureDetector.OnDoubleTapListener doubleTapListener;
    private float maxZoom = 3f;
    /**
     * Current scale of zoomMatrix, kept in step by onScale and the resets.
     */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target to [1, maxZoom]. Example: zoom 2, scale factor 2 and maxZoom 3
                // give target 3, so the matrix scales by 1.5 about the fingers' focus point.
                float target = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = target / zoom;
                zoom = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed()) {
                    // Scroll distances are old position minus new, so they are negated to move the
                    // image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public boolean isZoomed() {
        return zoom > 1f;
    }

    public void resetZoom() {
        zoom = 1f;
        zoomMatrix.reset();
        applyMatrix();
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            // Called from the parent constructor before the fields are set.
            return;
        }
        zoom = 1f;
        zoomMatrix.reset();
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    /** Fits the drawable centred inside the view; zooming is applied on top of this. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // An unsized view, or a drawable without an intrinsic size, leaves baseMatrix as identity.
        // Example: a 1000 by 500 image in a 500 by 500 view scales by 0.5 to 500 by 250 and shifts
        // down 125.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // Back at 1x any leftover pan is cleared, so the image returns to its fitted place.
        if (zoom <= 1f) {
            zoomMatrix.reset();
        }
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        // The image matrix is used only with ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
