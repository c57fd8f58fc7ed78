/*
 * Keeps at most one ExoPlayer and plays a holder's video in it, muted, either from a local file or
 * as an HLS stream, optionally looped. playVideo either resumes the player already attached to the
 * same holder, or releases it and builds a new player, media source and holder binding.
 * releasePlayer saves the outgoing holder's resume position and stores the window index in
 * lastWindowIndex, which the next playVideo reads when its holder asks to resume. Listeners added
 * while no player exists are queued and attached by initializePlayer, and an inner listener passes
 * playback state and errors to the current holder.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;

public class VideoPlayerManager {
    /**
     * Shared by every manager. It feeds both the data source factory and the adaptive track
     * selection, so bandwidth measured while loading guides which track is chosen.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    /**
     * Holds listeners registered while player is null; initializePlayer attaches them and empties
     * this list.
     */
    private final ArrayList<ExoPlayer.EventListener> pendingListeners = new ArrayList<>();
    /**
     * Tracks the listeners currently attached to player, so releasePlayer can detach each of them.
     */
    private final ArrayList<ExoPlayer.EventListener> activeListeners = new ArrayList<>();

    private final Context context;
    private final DataSource.Factory dataSourceFactory;
    private final Handler handler;
    private SimpleExoPlayer player;
    private MediaSource mediaSource;
    private TrackSelector trackSelector;
    private VideoPlayerViewHolder viewHolder;
    /**
     * Holds the window index recorded by the most recent releasePlayer that had a non-empty
     * timeline; playVideo seeks to it when the new holder asks to resume.
     */
    private int lastWindowIndex;

    public VideoPlayerManager() {
        context = DorvevoApp.getContext();
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)), bandwidthMeter);
        // A Handler built with no arguments binds to the Looper of the constructing thread, so the
        // manager must be created on a thread that has one; the media sources below post their
        // events through it.
        handler = new Handler();
    }

    /**
     * If the holder differs and its video path is null, nothing happens. Example: calling again
     * with the same holder after playback has ended seeks to 0 and plays again without rebuilding
     * the player.
     */
    public void playVideo(VideoPlayerViewHolder videoPlayerViewHolder, boolean loop) {
        if (viewHolder != null && videoPlayerViewHolder == viewHolder
            && viewHolder.getVideoPath().equals(videoPlayerViewHolder.getVideoPath())
            && player != null) {
            // same video as current viewHolder
            if (player.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                // Once playback has ended, the player stays at the end, so setPlayWhenReady alone
                // would not start it again.
                player.seekTo(0L);
            }
            player.setPlayWhenReady(true);
        } else if (videoPlayerViewHolder.getVideoPath() != null) {
            // Releasing first saves the outgoing holder's resume data and detaches its listeners,
            // before the new player is built.
            releasePlayer();

            initializePlayer();
            // The previous source is released before mediaSource is replaced below.
            if (mediaSource != null) {
                mediaSource.releaseSource();
            }

            viewHolder = videoPlayerViewHolder;
            viewHolder.setPlayer(player);

            if (viewHolder.shouldResumePosition()) {
                // releasePlayer stores this sentinel when lastWindow.isSeekable is false. In that
                // case only the window index is restored.
                if (viewHolder.getResumePosition() == -9223372036854775807L) {
                    player.seekToDefaultPosition(lastWindowIndex);
                } else {
                    player.seekTo(lastWindowIndex, viewHolder.getResumePosition());
                }
            }

            File file = new File(viewHolder.getVideoPath());
            Uri uri;
            MediaSource source;
            if (file.exists()) {
                uri = Uri.parse("file://" + viewHolder.getVideoPath());
                source = new ExtractorMediaSource(
                        uri,
                        dataSourceFactory,
                        new DefaultExtractorsFactory(),
                        handler,
                        null);
            } else {
                uri = Uri.parse(viewHolder.getVideoPath());
                source = new HlsMediaSource(
                        uri,
                        dataSourceFactory,
                        handler,
                        null);
            }
            // When loop is true, LoopingMediaSource repeats the source without end.
            mediaSource = loop ? new LoopingMediaSource(source) : source;
            // A resuming holder keeps the seek made above; any other starts from the beginning.
            player.prepare(mediaSource, !viewHolder.shouldResumePosition(), true);
            player.setPlayWhenReady(true);
            // Volume is set to 0 after every rebuild, so each new playback starts muted.
            player.setVolume(0F);
        }
    }

    /**
     * Clears playWhenReady only when it is set; with no player this does nothing.
     */
    public void pause() {
        if (player != null && player.getPlayWhenReady()) player.setPlayWhenReady(false);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public VideoPlayerViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Does nothing while a player exists, so repeated calls keep the same instance. The internal
     * listener is added before the queued ones. Because player is no longer null, addListener now
     * registers each listener directly instead of queueing it again.
     */
    public void initializePlayer() {
        if (player == null) {
            timber.log.Timber.tag("VideoPlayer").d("=== initializePlayer ===");

            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(context),
                    trackSelector, loadControl);
            addListener(new PlayerEventListener());
            for (ExoPlayer.EventListener listener : pendingListeners) {
                addListener(listener);
            }
            pendingListeners.clear();
        }
    }

    /**
     * Before detaching the holder, its resume data is saved, but only for a non-empty timeline.
     * When lastWindow.isDynamic is true, nothing is written and the holder keeps its earlier value.
     */
    public void releasePlayer() {
        if (player != null) {
            timber.log.Timber.tag("VideoPlayer").d("=== releasePlayer ===");

            if (viewHolder != null) {
                viewHolder.onPlayerReleased();

                Timeline timeline = player.getCurrentTimeline();
                // A null or empty timeline has no window to read, so nothing is saved and
                // lastWindowIndex keeps its previous value.
                boolean needsSavedPlaybackPosition = timeline != null && !timeline.isEmpty();

                if (needsSavedPlaybackPosition) {
                    lastWindowIndex = player.getCurrentWindowIndex();
                    Timeline.Window lastWindow = timeline.getWindow(lastWindowIndex, new Timeline.Window());
                    if (!lastWindow.isDynamic) {
                        viewHolder.setResumePosition(lastWindow.isSeekable ? player.getCurrentPosition() : -9223372036854775807L);
                    }
                }
                viewHolder = null;
            }
            // Walks backwards because removeListener deletes from activeListeners, and removing
            // from the front would shift the next entry under the index. Example: with three
            // listeners, i runs 2, 1, 0. Removed listeners are not moved to pendingListeners, so
            // callers must add them again after the next initializePlayer.
            for (int i = activeListeners.size() - 1; i >= 0; i--) {
                removeListener(activeListeners.get(i));
            }
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Duplicates are ignored in both lists. Example: adding the same listener twice before
     * initializePlayer queues it once, and it is attached once.
     */
    public void addListener(ExoPlayer.EventListener listener) {
        if (player == null) {
            if (!pendingListeners.contains(listener)) {
                pendingListeners.add(listener);
            }
        } else if (!activeListeners.contains(listener)) {
            player.addListener(listener);
            activeListeners.add(listener);
        }
    }

    /**
     * Without a player this does nothing, so a listener still waiting in pendingListeners stays
     * queued.
     */
    public void removeListener(ExoPlayer.EventListener listener) {
        if (player != null) {
            player.removeListener(listener);
            activeListeners.remove(listener);
        }
    }

    /**
     * Acts only when the given holder is the one currently attached. releasePlayer clears
     * viewHolder only when a player exists, so the explicit null also detaches the holder when no
     * player is alive.
     */
    public void releaseForHolder(VideoPlayerViewHolder videoPlayerViewHolder) {
        if (viewHolder == videoPlayerViewHolder) {
            releasePlayer();
            viewHolder = null;
        }
    }

    /**
     * Internal listener added by initializePlayer; it acts only on state changes and errors.
     */
    private class PlayerEventListener implements ExoPlayer.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // The first flag is true unless playback has ended, and the second is true only when
            // the player is ready. Example: STATE_BUFFERING gives (true, false), and STATE_ENDED
            // gives (false, false).
            if (viewHolder != null)
                viewHolder.updatePlaybackState(playbackState != ExoPlayer.STATE_ENDED, playbackState == ExoPlayer.STATE_READY);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Logs the error type, then calls showError on the current holder, if there is one.
            timber.log.Timber.tag("VideoPlayer").e(error, "onPlayerError: type = " + error.type);
            if (viewHolder != null)
                viewHolder.showError();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPositionDiscontinuity() {

        }
    }
}
