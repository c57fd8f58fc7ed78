/*
 * Draws a two-part icon whose shape, position and rotation all follow one float, progress, so an
 * animator only has to move that value. At progress 1 the left and right paths are triangles that
 * together form one larger triangle. At progress 0 they are two parallel bars, and values in
 * between blend the vertices linearly. onBoundsChange sizes the geometry from the bounds height,
 * draw rebuilds both paths on every frame, and createToggleAnimator animates progress between the
 * two rest values and flips isPlayState when it ends.
 */
package com.dorvevo.everalbumapp.views.playpause;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * A custom drawable which draws a "pause" symbol that can transition into a "play" symbol and vice versa via the
 * {@link Animator} returned from {@link #createToggleAnimator()}.
 */
public class PlayPauseDrawable extends Drawable {

    /**
     * Lets ObjectAnimator read and write the private progress field through getProgress and
     * setProgress, so each animation frame also invalidates the drawable.
     */
    private static final Property<PlayPauseDrawable, Float> PROGRESS_PROPERTY = new Property<PlayPauseDrawable, Float>(Float.class, "progress") {
        @Override
        public Float get(PlayPauseDrawable object) {
            return object.getProgress();
        }

        @Override
        public void set(PlayPauseDrawable object, Float value) {
            object.setProgress(value);
        }
    };

    private float barOffset;
    private float barLength;

    private float barSpacing;

    private final Path leftPath = new Path();
    private final Path rightPath = new Path();

    private final Paint paint = new Paint();
    private final RectF bounds = new RectF();

    private float width, height;

    /**
     * Progress 1 with isPlayState true is the start pose, and 0 with isPlayState false is the end
     * pose, matching snapToStart and snapToEnd.
     */
    private float progress = 1f;
    private boolean isPlayState = true;

    public PlayPauseDrawable(int color) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        this.bounds.set(bounds);

        width = this.bounds.width();
        height = this.bounds.height();

        // All sizes come from the height alone; a height of 100 gives barLength 40, barOffset 16
        // and barSpacing about 10.67.
        barLength = height / 2.5f;
        barOffset = barLength / 2.5f;
        barSpacing = barOffset / 1.5f;
    }

    @Override
    public void draw(Canvas canvas) {
        leftPath.rewind();
        rightPath.rewind();

        // The extra minus one moves the right half one unit left, so at progress 1 its left edge
        // sits at offset minus 1 and overlaps the left triangle by one unit rather than just
        // touching it.
        final float barInterpolatedSpacing = lerp(barSpacing, 0, progress) - 1;
        final float barInterpolatedOffset = lerp(barOffset, barLength / 2.0f, progress);
        // At progress 0 leftBarT is 0 and rightBarT equals the right path's far x, so both paths
        // are rectangles. At progress 1 each path's two top corners coincide on the shared middle
        // edge, which turns both into triangles.
        final float leftBarT = lerp(0f, barInterpolatedOffset, progress);
        final float rightBarT =
                lerp(2 * barInterpolatedOffset + barInterpolatedSpacing, barInterpolatedOffset
                        + barInterpolatedSpacing, progress);

        // Paths are built with their base at y 0 and their top at y -barLength; the translate
        // before drawing moves this box onto the center.
        leftPath.moveTo(0, 0);
        leftPath.lineTo(0 + leftBarT, -barLength);
        leftPath.lineTo(barInterpolatedOffset, -barLength);
        leftPath.lineTo(barInterpolatedOffset, 0);
        leftPath.close();

        rightPath.moveTo(barInterpolatedOffset + barInterpolatedSpacing, 0);
        rightPath.lineTo(barInterpolatedOffset + barInterpolatedSpacing, -barLength);
        rightPath.lineTo(rightBarT, -barLength);
        rightPath.lineTo(2 * barInterpolatedOffset + barInterpolatedSpacing, 0);
        rightPath.close();

        canvas.save();
        // Shifts the shape right by barLength/8 at progress 1. It is applied before the rotation,
        // so it moves along the screen's x axis.
        canvas.translate(lerp(0.0f, barLength / 8.0f, progress), 0.0f);
        // From the start pose, progress falls from 1 to 0 and the angle goes from 90 to 180. From
        // the end pose, progress rises from 0 to 1 and the angle goes from 0 to 90. When
        // isPlayState flips at the end of the first case, the angle jumps from 180 to 0, which
        // leaves the centered bars looking the same because a half turn maps them onto themselves.
        final float smoothProgress = this.isPlayState ? 1.0f - progress : progress;
        final float rotation = this.isPlayState ? 90 : 0;
        canvas.rotate(lerp(rotation, rotation + 90, smoothProgress), width / 2, height / 2);
        // Centers the shape's box on the rotation pivot; the box is 2 * barInterpolatedOffset +
        // barInterpolatedSpacing wide and barLength tall.
        canvas.translate(width / 2 - (2 * barInterpolatedOffset + barInterpolatedSpacing) / 2, height / 2 + barLength / 2);
        canvas.drawPath(leftPath, paint);
        canvas.drawPath(rightPath, paint);
        canvas.restore();
    }

    /**
     * Configures this to use the start state with no animation.
     */
    public void snapToStart() {
        isPlayState = true;
        progress = 1;
    }

    /**
     * Configures this to use the end state with no animation.
     */
    public void snapToEnd() {
        isPlayState = false;
        progress = 0;
    }

    /**
     * Creates an {@link Animator} which can animate between the two states before and after this is called.
     *
     * @return an animator that will animate between the two states.
     */
    public Animator createToggleAnimator() {
        // Runs from the current rest value to the other one: 1 to 0 from the start pose, 0 to 1
        // from the end pose. isPlayState changes only in onAnimationEnd, so isPlayed reports the
        // old state while the animation runs.
        final Animator progressAnimator = ObjectAnimator.ofFloat(
                this, PROGRESS_PROPERTY, isPlayState ? 1 : 0, !isPlayState ? 1 : 0);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isPlayState = !isPlayState;
            }
        });
        return progressAnimator;
    }

    public boolean isPlayed() {
        return isPlayState;
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    private float getProgress() {
        return progress;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the paths cover only part of the bounds and the paint alpha can be
        // changed.
        return PixelFormat.TRANSLUCENT;
    }

    private static float lerp(float a, float b, float fraction) {
        return a + fraction * (b - a);
    }
}
