package com.dorvevo.everalbumapp.mediaplayback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The controls shown over a playing video. show(timeoutMs) makes them visible and, for a positive
 * timeout, hides them again after it; 0 keeps them until hide().
 */
public class VideoPlayerControls extends FrameLayout {
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public VideoPlayerControls(Context context) {
        this(context, null);
    }

    public VideoPlayerControls(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int timeoutMs) {
        removeCallbacks(hideAction);
        setVisibility(VISIBLE);
        if (timeoutMs > 0) {
            postDelayed(hideAction, timeoutMs);
        }
    }

    public void hide() {
        removeCallbacks(hideAction);
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
