/*
 * The constructor measures the height the content wants, sets a duration shortened by how far the
 * view already is toward its target, and applies the starting frame at once. Each
 * applyTransformation call then writes a height between the start and the target, margins and
 * alpha scaled by that height's share of the full height, and requests layout. The view needs a
 * View parent and LinearLayout.LayoutParams.
 */
package com.dorvevo.everalbumapp.gui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Expands or collapses a view as an animation, scaling its margins and fading it with its height.
 */
public class FazeAnimation extends Animation{
    public static void show(View view, boolean show) {
        // Made visible first so a collapse starts from a drawn view; after a collapse the view
        // stays VISIBLE with its height left at zero.
        view.setVisibility(View.VISIBLE);
        FazeAnimation animate = new FazeAnimation(view, show);
        view.startAnimation(animate);
    }


    private final int addHeight;
    private final int startHeight;
    private final int fullHeight;
    private final View view;
    private final int topMargin;
    private final int bottomMargin;

    public FazeAnimation (View view, boolean show) {
        this.view = view;
        setFillAfter(true);
        startHeight = view.getMeasuredHeight();
        View parent = (View) view.getParent();
        // Measured at the parent's inner width with unbounded height to learn the full content
        // height; this replaces the view's current measured size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fullHeight = view.getMeasuredHeight();
        addHeight = (show? fullHeight: 0) - startHeight;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        topMargin = layoutParams.topMargin;
        bottomMargin = layoutParams.bottomMargin;

        // Example: collapsing from 50px of a full 200px gives 0.25, flipped to 0.75 done, so the
        // duration is 125ms; showing from 0 gives 0 and the full 500ms.
        float percentAlreadyComplete = ((float)(startHeight) / (float)(fullHeight));
        if (!show) {
            percentAlreadyComplete = 1-percentAlreadyComplete;
        }

        // Run for 500ms, but if we start partially done, run faster
        setDuration((int) (500f * (1 - percentAlreadyComplete)));

        // Writes the starting height, margins and alpha right away; the Transformation argument is
        // never read, so null is accepted.
        applyTransformation(0, null);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight = startHeight + (int)(addHeight * interpolatedTime);
        float animationCompletePercent = ((float)newHeight / (float)fullHeight);

        ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = (int)(topMargin * animationCompletePercent);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = (int)(bottomMargin * animationCompletePercent);
        view.getLayoutParams().height = newHeight;
        // The eighth power keeps the view nearly clear until it is close to full height: at half
        // height alpha is about 0.004.
        view.setAlpha((float)Math.pow(animationCompletePercent, 8));
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
    @Override
    public boolean willChangeTransformationMatrix() {
        return false;
    }
}
