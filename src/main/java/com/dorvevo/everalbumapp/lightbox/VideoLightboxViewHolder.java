/*
 * Shows one full-screen lightbox video page on top of VideoPlayerViewHolder, driven by a
 * VideoPlayerManager that the adapter shares among its video holders. The constructor injects
 * helpers, hides the play/pause overlay, routes touches through a gesture detector and pads the
 * controls for the bottom inset. bind() adds the player listener and restores the toggle listener
 * that recycle() clears. PlayerListener then reacts to the buffering, ready and ended states by
 * unmuting, updating the sound prompt and swapping the overlay with the bottom controls.
 * getVideoUrl picks a local file when one exists, and otherwise a stream URL that carries the
 * user's auth token.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.BindDimen;
import butterknife.BindView;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.di.ViewsComponent;
import com.dorvevo.everalbumapp.util.MediaUrlBuilder;
import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerManager;
import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerViewHolder;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.views.playpause.PlayPauseView;
import com.dorvevo.model.Memorable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VideoLightboxViewHolder extends VideoPlayerViewHolder<Memorable> {

    @BindView(R.id.play_pause_view) PlayPauseView playPauseView;
    /**
     * Pixel sizes set by the view binding; applyControlsPadding combines them with the bottom
     * inset.
     */
    @BindDimen(R.dimen.lightbox_metadata_gutter_margin) int sidePadding;
    @BindDimen(R.dimen.video_controls_gutter_margin) int controlsGutterMargin;
    @BindDimen(R.dimen.text_margin) int bottomPadding;
    DisplayHelper displayHelper;
    MediaUrlBuilder mediaUrlBuilder;
    UserStore userStore;

    /**
     * One listener per holder, added to the shared manager in bindTouchListeners and again on
     * every bind.
     */
    private final VideoLightboxViewHolder.PlayerListener playerListener = new PlayerListener();
    /**
     * Kept so that bind() and the player listener can reapply the start-without-labels behaviour
     * each time the holder is reused.
     */
    private final boolean hideLabelsOnStart;
    /**
     * Stored so bind() can reattach it after recycle() has set the view's listener to null.
     */
    private PlayPauseView.OnToggledListener toggledListener;

    public VideoLightboxViewHolder(final View itemView, final VideoPlayerManager playerManager, final int bottomInset,
                                   final GestureDetector.SimpleOnGestureListener listener, final boolean hideLabels) {
        super(itemView, playerManager, hideLabels);
        // Injection has to finish before getVideoUrl runs, since that method reads displayHelper,
        // mediaUrlBuilder and userStore.
        ViewsComponent.builder()
                .appComponent(DorvevoApp.getInstance().getAppComponent())
                .build()
                .inject(this);

        this.hideLabelsOnStart = hideLabels;
        // The overlay starts transparent and invisible, so the first showControls fade begins from
        // a hidden state.
        playPauseView.setAlpha(0);
        playPauseView.setVisibility(View.INVISIBLE);

        if (hideLabels) {
            labelsBackground.setVisibility(View.GONE);
        }

        bindTouchListeners(itemView, playerManager, listener);
        applyControlsPadding(bottomInset);
    }

    private void bindTouchListeners(final View itemView, final VideoPlayerManager playerManager,
                                    final GestureDetector.SimpleOnGestureListener listener) {
        // The detector feeds the adapter's gesture listener.
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(itemView.getContext(), listener);

        // let the item view handle touches instead of the video view
        videoView.setOnTouchListener(null);
        // Every touch on the page goes to VideoTouchListener, which toggles the bottom controls
        // and then forwards the event to the detector.
        itemView.setOnTouchListener(new VideoTouchListener(gestureDetector));

        playerManager.addListener(playerListener);

        // wire up play/pause control
        toggledListener = new PlayPauseView.OnToggledListener() {
            @Override
            public void onToggled(PlayPauseView toggleView, boolean playing) {
                // When the toggle reports playing, the tap pauses; otherwise the overlay fades out
                // before playback starts.
                if (playing) {
                    playerManager.pause();
                } else {
                    hideControls();
                    startPlayback();
                }
            }
        };
        playPauseView.setOnToggledListener(toggledListener);
    }

    private void applyControlsPadding(final int bottomInset) {
        // Example: sidePadding 48, controlsGutterMargin 16, bottomInset 96 and bottomPadding 16
        // give 32 px of padding on each side, and the existing bottom padding grows by 96 + 2 * 16
        // = 128.
        videoControls.setPadding(
                sidePadding - controlsGutterMargin,
                videoControls.getPaddingTop(),
                sidePadding - controlsGutterMargin,
                videoControls.getPaddingBottom() + bottomInset + 2 * bottomPadding);
        // The margins are zeroed so that padding alone sets the horizontal offset; the cast
        // requires a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoControls.getLayoutParams();
        layoutParams.setMarginEnd(0);
        layoutParams.setMarginStart(0);

        // The sound prompt gets the full side padding but only one bottomPadding; with the numbers
        // above that is 48 px per side and 96 + 16 = 112 extra at the bottom.
        tapForSound.setPadding(
                sidePadding,
                tapForSound.getPaddingTop(),
                sidePadding,
                tapForSound.getPaddingBottom() + bottomInset + bottomPadding);
        layoutParams = (FrameLayout.LayoutParams) tapForSound.getLayoutParams();
        layoutParams.setMarginEnd(0);
        layoutParams.setMarginStart(0);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Detaching the toggle listener keeps taps on a recycled view from reaching the shared
        // player until bind() restores it.
        playPauseView.setOnToggledListener(null);
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onProgressUpdate(final long currentTime, final long maxTime, final boolean isPlaying) {
    }

    @Override
    public boolean shouldAutoPlay() {
        return true;
    }

    @Override
    public boolean shouldLoop() {
        return false;
    }

    @Override
    public String getVideoKey() {
        // The key comes from currentMemorable, so a bind must have happened before this is called.
        return currentMemorable.getOriginalAssetQuickHash();
    }

    @Override
    public String getVideoUrl() {
        String videoUrl;
        // A local copy is preferred; otherwise the auth token is read fresh on each call and put
        // into the stream URL.
        if (displayHelper.hasLocalFile(currentMemorable)) {
            videoUrl = currentMemorable.getLocalAssetUrl();
        } else {
            videoUrl = mediaUrlBuilder.getStreamUrl(currentMemorable.getMemorableId(), userStore.getAuthToken());
        }
        return videoUrl;
    }

    @Override
    public void onBackgroundLabelsClicked() {
        super.onBackgroundLabelsClicked();
        // Tapping the labels away resets the prompt and shows the controls straight away.
        tapForSound.setText(R.string.tap_to_play);
        videoControls.show(0);
        // The player may not exist yet, so it is checked for null before asking its state; in
        // STATE_ENDED playback is started again.
        if (playerManager.getPlayer() != null && playerManager.getPlayer().getPlaybackState() == ExoPlayer.STATE_ENDED) {
            startPlayback();
        }
    }

    @Override
    public void bind(final Memorable item) {
        // Both listeners are restored before the base bind starts on the item, which undoes
        // recycle().
        playerManager.addListener(playerListener);
        playPauseView.setOnToggledListener(toggledListener);
        super.bind(item);
        // When labels are hidden from the start, the page skips the labels, shows the controls at
        // once and plays at full volume.
        if (hideLabelsOnStart) {
            labelsBackground.setVisibility(View.GONE);
            videoControls.show(0);
            // The player may not exist yet; the listener repeats this call on the first
            // STATE_BUFFERING report.
            if (playerManager.getPlayer() != null) {
                playerManager.getPlayer().setVolume(1f);
            }
        }
        setCaption(null);
    }

    private class PlayerListener implements ExoPlayer.EventListener {

        /**
         * Never reset, so the STATE_BUFFERING handling below runs once per holder, not once per bind.
         */
        boolean startedPlayback = false;

        @Override
        public void onLoadingChanged(final boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            // The first buffering report after labels were hidden at start raises the volume to
            // full; startedPlayback stops this from happening again.
            if (playbackState == ExoPlayer.STATE_BUFFERING) {
                if (hideLabelsOnStart && !startedPlayback) {
                    playerManager.getPlayer().setVolume(1f);
                    startedPlayback = true;
                }
            } else if (playbackState == ExoPlayer.STATE_ENDED) {
                // When playback ends, the overlay fades in with the toggle set to playing, and a
                // player that is still muted prompts the user to tap to play.
                playPauseView.setPlaying(true);
                showControls();
                if (playerManager.getPlayer().getVolume() < 1f) {
                    tapForSound.setText(R.string.tap_to_play);
                }
            } else if (playbackState == ExoPlayer.STATE_READY) {
                // When ready, a muted player shows the tap-for-sound prompt, and the overlay fades
                // out if playback is about to run.
                if (playerManager.getPlayer().getVolume() < 1f) {
                    tapForSound.setText(R.string.month_in_review_tap_for_sound);
                }
                if (playWhenReady) {
                    hideControls();
                }
            }
        }

        @Override
        public void onTimelineChanged(final Timeline timeline, final Object manifest) {
        }

        @Override
        public void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPlayerError(final ExoPlaybackException e) {
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onPlaybackParametersChanged(final PlaybackParameters parameters) {
        }
    }

    /**
     * Fades the play/pause overlay in over 550 ms and, only while the labels are not visible,
     * fades the bottom controls out over 750 ms; hideControls does the reverse.
     */
    private void showControls() {
        playPauseView.clearAnimation();
        playPauseView.animate()
                .alpha(1f)
                .setDuration(550)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        playPauseView.setVisibility(View.VISIBLE);
                        // Alpha is reset to 0 at the start so the fade always begins from fully
                        // transparent, even if an earlier fade stopped part-way.
                        playPauseView.setAlpha(0);
                    }
                })
                .start();
        if (labelsBackground.getVisibility() != View.VISIBLE) {
            videoControls.clearAnimation();
            videoControls.animate()
                    .alpha(0f)
                    .setDuration(750)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            // The controls are made invisible once faded out, so they stop taking
                            // touches.
                            videoControls.setVisibility(View.INVISIBLE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Fades the overlay out over 750 ms and then makes it invisible, and, only while the labels
     * are not visible, fades the controls in over 550 ms from alpha 0.
     */
    private void hideControls() {
        playPauseView.clearAnimation();
        playPauseView.animate()
                .alpha(0f)
                .setDuration(750)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        playPauseView.setVisibility(View.INVISIBLE);
                    }
                })
                .start();
        if (labelsBackground.getVisibility() != View.VISIBLE) {
            videoControls.clearAnimation();
            videoControls.animate()
                    .alpha(1f)
                    .setDuration(550)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(final Animator animation) {
                            videoControls.setVisibility(View.VISIBLE);
                            videoControls.setAlpha(0);
                        }
                    })
                    .start();
        }
    }

    /**
     * controlsVisible starts true and flips on each ACTION_DOWN. Taps therefore alternate between
     * sliding the controls down by their height over 1600 ms and then hiding them, and showing
     * them before sliding them back up over 800 ms.
     */
    protected class VideoTouchListener extends VideoPlayerViewHolder<Memorable>.GestureTouchHandler {

        private boolean controlsVisible = true;
        private final GestureDetectorCompat gestureDetector;

        public VideoTouchListener(final GestureDetectorCompat gestureDetector) {
            super();
            this.gestureDetector = gestureDetector;
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    videoControls.clearAnimation();
                    if (controlsVisible) {
                        controlsVisible = false;
                        videoControls.animate()
                                .translationY(videoControls.getHeight())
                                .setDuration(1600)
                                .setInterpolator(new AccelerateInterpolator(2))
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(final Animator animation) {
                                        videoControls.hide();
                                    }
                                })
                                .start();
                    } else {
                        controlsVisible = true;
                        videoControls.animate()
                                .translationY(0)
                                .setDuration(800)
                                .setInterpolator(new DecelerateInterpolator(2))
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(final Animator animation) {
                                        videoControls.show(0);
                                    }
                                })
                                .start();
                    }
                    break;
            }

            // Every event, not only ACTION_DOWN, reaches the detector, and returning true claims
            // the gesture so the later MOVE and UP events also arrive here.
            gestureDetector.onTouchEvent(event);
            return true;
        }

    }
}
