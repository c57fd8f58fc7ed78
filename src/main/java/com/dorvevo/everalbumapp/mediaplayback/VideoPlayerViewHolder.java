/*
 * Keeps a list item's video UI in step with a player that VideoPlayerManager shares between
 * holders. bind clears per-item state and shows the cover, and startPlayback hands this holder to
 * the manager. Pausing or releasing from stopPlayback goes through only when the manager currently
 * serves this holder. Subclasses supply the video's key and URL and the looping and autoplay
 * choices, and they react to start, stop and progress.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.everalbumapp.DisplayHelper;
import com.dorvevo.everalbumapp.ImageLoaderProvider;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.BindableViewHolder;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * A holder that plays one video of type T through the shared VideoPlayerManager. The manager calls
 * back with setPlayer, updatePlaybackState, showError and onPlayerReleased; the resume position is
 * kept here across players.
 */
public abstract class VideoPlayerViewHolder<T> extends BindableViewHolder<T> {

    @BindView(R.id.player_view) protected SimpleExoPlayerView videoView;
    @BindView(R.id.controls_view) protected VideoPlayerControls videoControls;
    @BindView(R.id.labels_background) protected View labelsBackground;
    @BindView(R.id.video_loading_progress_bar) protected View progressBar;
    @BindView(R.id.body_label) protected TextView bodyLabel;
    @BindView(R.id.tap_for_sound) protected TextView tapForSound;
    @BindView(R.id.cover_photo) protected ImageView coverPhoto;
    @BindView(R.id.cover_photo_default) protected ImageView coverPhotoDefault;
    @BindView(R.id.error_view) protected ImageView errorView;

    ImageLoaderProvider imageLoader;
    DisplayHelper user;

    protected final VideoPlayerManager playerManager;
    protected T currentMemorable;

    private long resumePosition;
    private boolean hasResumePosition;

    /**
     * hideLabels hides the caption and its background at construction, but setCaption can show
     * bodyLabel again when given a non-empty caption.
     */
    public VideoPlayerViewHolder(View itemView, VideoPlayerManager playerManager, boolean hideLabels) {
        super(itemView);
        // Must run before the hideLabels step, because the bound views are null until ButterKnife
        // fills them.
        ButterKnife.bind(this, itemView);
        this.playerManager = playerManager;
        if (hideLabels) {
            labelsBackground.setVisibility(View.GONE);
            bodyLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(T item) {
        // A new item starts from its beginning, with the cover shown until the player is ready.
        currentMemorable = item;
        // Drops any position saved for the previous item, so shouldResumePosition reports false
        // until setResumePosition runs again.
        hasResumePosition = false;
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        coverPhoto.setVisibility(View.VISIBLE);
        coverPhotoDefault.setVisibility(View.VISIBLE);
    }

    public View getVideoView() {
        return videoView;
    }

    public String getVideoPath() {
        // Returns null when no item is bound, for example after recycle, without calling the
        // subclass's getVideoUrl.
        return currentMemorable == null ? null : getVideoUrl();
    }

    public void startPlayback() {
        playerManager.playVideo(this, shouldLoop());
        onPlaybackStarted();
    }

    /**
     * Pauses this holder's video, or releases the player when release is set. With resetPosition
     * the next start begins from the beginning.
     */
    public void stopPlayback(boolean release, boolean resetPosition) {
        // The identity check stops a holder from pausing or releasing a player that is serving
        // another holder; onPlaybackStopped still runs either way.
        if (playerManager.getViewHolder() == this) {
            if (release) {
                playerManager.releaseForHolder(this);
            } else {
                playerManager.pause();
            }
        }
        if (resetPosition) {
            hasResumePosition = false;
        }
        onPlaybackStopped();
    }

    public void recycle() {
        // Unlike stopPlayback, this asks for release without an ownership check, and clears the
        // item so getVideoPath returns null.
        playerManager.releaseForHolder(this);
        currentMemorable = null;
    }

    void setPlayer(SimpleExoPlayer player) {
        videoView.setPlayer(player);
    }

    void onPlayerReleased() {
        videoView.setPlayer(null);
        progressBar.setVisibility(View.GONE);
        coverPhoto.setVisibility(View.VISIBLE);
    }

    boolean shouldResumePosition() {
        return hasResumePosition;
    }

    long getResumePosition() {
        return resumePosition;
    }

    /**
     * Setting the flag here means position 0 counts as a saved position, distinct from having
     * none.
     */
    void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
        hasResumePosition = true;
    }

    /**
     * playing is false once the video has ended; ready hides the spinner and the cover.
     */
    void updatePlaybackState(boolean playing, boolean ready) {
        // The spinner shows only while playing and not yet ready: playing=true with ready=false
        // shows it, and any other pair hides it.
        progressBar.setVisibility(playing && !ready ? View.VISIBLE : View.GONE);
        if (ready) {
            coverPhoto.setVisibility(View.GONE);
            coverPhotoDefault.setVisibility(View.GONE);
        }
        // Each non-playing update calls onPlaybackStopped, and stopPlayback calls it too, so
        // subclasses should cope with repeated calls.
        if (!playing) {
            onPlaybackStopped();
        }
    }

    void showError() {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void setCaption(CharSequence caption) {
        bodyLabel.setText(caption);
        bodyLabel.setVisibility(TextUtils.isEmpty(caption) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.labels_background)
    public void onBackgroundLabelsClicked() {
        // Only the background is dismissed; the caption's own visibility is left as it was.
        labelsBackground.setVisibility(View.GONE);
    }

    public abstract void onPlaybackStarted();

    public abstract void onPlaybackStopped();

    public abstract void onProgressUpdate(long currentTime, long maxTime, boolean isPlaying);

    public abstract boolean shouldAutoPlay();

    public abstract boolean shouldLoop();

    public abstract String getVideoKey();

    public abstract String getVideoUrl();

    /**
     * Base for touch handling on the video page; subclasses pass events on to their gesture
     * detector.
     */
    public abstract class GestureTouchHandler implements View.OnTouchListener {
    }
}
