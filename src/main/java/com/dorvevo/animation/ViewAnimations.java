package com.dorvevo.animation;

import android.view.View;

/**
 * Entry point for code that only needs the builder type: same as {@link ViewAnimator#animate(View...)}.
 */
public final class ViewAnimations {

    private ViewAnimations() {
    }

    public static AnimationBuilder animate(View... views) {
        return ViewAnimator.animate(views);
    }
}
