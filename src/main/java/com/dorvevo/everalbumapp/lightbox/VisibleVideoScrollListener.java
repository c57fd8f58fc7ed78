/*
 * Plays at most one video in a RecyclerView once scrolling settles. Each idle state replaces any
 * pending check with a new one 250 ms later. The check collects video holders between the first
 * and last visible positions and measures how much of each video view's height is on screen. It
 * starts only the best one at 50 percent or more and stops the rest. The list must use a
 * LinearLayoutManager because of the cast, and the Handler binds to the looper of the thread that
 * builds the listener.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VisibleVideoScrollListener extends RecyclerView.OnScrollListener {

    /**
     * One Rect shared by all instances and calls, which holds only while every call runs on the
     * same thread.
     */
    private static final Rect visibleRect = new Rect();

    private final VideoVisibilityListener callback;
    private final Handler handler;
    /**
     * The last scheduled check, kept so the next idle state can cancel it before posting a new
     * one.
     */
    private Runnable pendingScrollCheck;

    public VisibleVideoScrollListener(VideoVisibilityListener callback) {
        this.callback = callback;
        this.handler = new Handler();
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // Cancelling first means a burst of idle states leads to a single check, 250 ms
                // after the last one.
                if (pendingScrollCheck != null) {
                    handler.removeCallbacks(pendingScrollCheck);
                    pendingScrollCheck = null;
                }
                scheduleCheck(recyclerView);
                break;
            }
        }
    }

    private void scheduleCheck(final RecyclerView recyclerView) {
        pendingScrollCheck = new Runnable() {
            @Override
            public void run() {
                playMostVisibleVideo(recyclerView);
            }
        };
        handler.postDelayed(pendingScrollCheck, 250);
    }

    public void playMostVisibleVideo(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        List<VideoPlayerViewHolder> visibleVideoViewHolders = new ArrayList<>();
        // Non-video holders and positions without a holder are skipped, so the indices below refer
        // only to the video holders.
        while (firstVisibleItem <= lastVisibleItem) {
            final RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(firstVisibleItem);
            if (viewHolder instanceof VideoPlayerViewHolder) {
                visibleVideoViewHolders.add((VideoPlayerViewHolder) viewHolder);
            }
            firstVisibleItem++;
        }

        int maxVisibilityPercent = 0;
        int mostVisibleVideoIndex = -1;
        for (int i = 0; i < visibleVideoViewHolders.size(); i++) {
            final View itemView = visibleVideoViewHolders.get(i).getVideoView();
            final int visiblePercent = visiblePercent(itemView);
            // A candidate must beat the current best strictly and reach 50 percent, so ties keep
            // the earlier holder. Example: 60, 80 and 80 select index 1; 30 and 45 select none.
            if (visiblePercent > maxVisibilityPercent && visiblePercent >= 50) {
                maxVisibilityPercent = visiblePercent;
                mostVisibleVideoIndex = i;
            }
        }

        if (mostVisibleVideoIndex == -1) {
            // The callback fires, but the loop below still runs and stops every collected holder.
            callback.onNoVideoVisible();
        }

        for (int i = 0; i < visibleVideoViewHolders.size(); i++) {
            VideoPlayerViewHolder viewHolder = visibleVideoViewHolders.get(i);
            // Only the chosen holder starts; every other one gets stopPlayback(false, false).
            if (mostVisibleVideoIndex == i) {
                viewHolder.startPlayback();
            } else {
                viewHolder.stopPlayback(false, false);
            }
        }
    }

    private static int visiblePercent(View view) {
        if (view.getHeight() > 0 && view.getWidth() > 0) {
            view.getGlobalVisibleRect(visibleRect);
            // Uses height only: a 400-pixel-high view with 100 pixels on screen gives 25. A zero
            // width or height skips the measurement and reports 0.
            return (int) (((float) (visibleRect.height() * 100)) / view.getHeight());
        }
        return 0;
    }

    /**
     * Uses the same 50 percent threshold that playMostVisibleVideo requires to start a video.
     */
    public static boolean isMostlyVisible(View view) {
        return visiblePercent(view) >= 50;
    }

    public interface VideoVisibilityListener {
        void onNoVideoVisible();
    }

}
