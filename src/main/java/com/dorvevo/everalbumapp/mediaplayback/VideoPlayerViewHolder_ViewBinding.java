/*
 * Looks up the holder's views by id inside source, assigns them to its fields, and wires a
 * debounced click on the labels background to onBackgroundLabelsClicked. unbind reverses this: it
 * nulls every bound field and removes the click listener. A second call throws, because target has
 * already been cleared.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class VideoPlayerViewHolder_ViewBinding implements Unbinder {
  private VideoPlayerViewHolder target;

  /**
   * Kept apart from target so that unbind can still remove the click listener after target's
   * fields are nulled.
   */
  private View labelsBackgroundView;

  public VideoPlayerViewHolder_ViewBinding(final VideoPlayerViewHolder target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from source or, for the typed forms, if
    // the view has another type. A layout that lacks any of these views therefore fails at bind
    // time.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'videoView'", SimpleExoPlayerView.class);
    target.videoControls = Utils.findRequiredViewAsType(source, R.id.controls_view, "field 'videoControls'", VideoPlayerControls.class);
    view = Utils.findRequiredView(source, R.id.labels_background, "field 'labelsBackground' and method 'onBackgroundLabelsClicked'");
    target.labelsBackground = view;
    labelsBackgroundView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a burst of taps calls onBackgroundLabelsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundLabelsClicked();
      }
    });
    target.progressBar = Utils.findRequiredView(source, R.id.video_loading_progress_bar, "field 'progressBar'");
    target.bodyLabel = Utils.findRequiredViewAsType(source, R.id.body_label, "field 'bodyLabel'", TextView.class);
    target.tapForSound = Utils.findRequiredViewAsType(source, R.id.tap_for_sound, "field 'tapForSound'", TextView.class);
    target.coverPhoto = Utils.findRequiredViewAsType(source, R.id.cover_photo, "field 'coverPhoto'", ImageView.class);
    target.coverPhotoDefault = Utils.findRequiredViewAsType(source, R.id.cover_photo_default, "field 'coverPhotoDefault'", ImageView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoPlayerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.videoControls = null;
    target.labelsBackground = null;
    target.progressBar = null;
    target.bodyLabel = null;
    target.tapForSound = null;
    target.coverPhoto = null;
    target.coverPhotoDefault = null;
    target.errorView = null;

    labelsBackgroundView.setOnClickListener(null);
    labelsBackgroundView = null;
  }
}
