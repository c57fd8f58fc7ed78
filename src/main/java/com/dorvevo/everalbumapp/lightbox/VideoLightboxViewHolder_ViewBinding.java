/*
 * Binds a VideoLightboxViewHolder's play/pause view and three pixel dimensions from the given root
 * view, after the base binding has set its own fields. unbind() clears the play/pause reference
 * and then the base bindings, and a second call throws.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.content.res.Resources;
import android.view.View;

import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.mediaplayback.VideoPlayerViewHolder_ViewBinding;
import com.dorvevo.everalbumapp.views.playpause.PlayPauseView;

public class VideoLightboxViewHolder_ViewBinding extends VideoPlayerViewHolder_ViewBinding {
  private VideoLightboxViewHolder holder;

  public VideoLightboxViewHolder_ViewBinding(VideoLightboxViewHolder holder, View source) {
    super(holder, source);

    this.holder = holder;

    // Fails if the layout has no play_pause_view or it is not a PlayPauseView, so the video page
    // layout must contain one.
    holder.playPauseView = Utils.findRequiredViewAsType(source, R.id.play_pause_view, "field 'playPauseView'", PlayPauseView.class);

    Resources unbinder = source.getContext().getResources();
    // getDimensionPixelSize rounds each dimension to whole pixels; these are plain ints, so unbind
    // leaves them as they are.
    holder.sidePadding = unbinder.getDimensionPixelSize(R.dimen.lightbox_metadata_gutter_margin);
    holder.controlsGutterMargin = unbinder.getDimensionPixelSize(R.dimen.video_controls_gutter_margin);
    holder.bottomPadding = unbinder.getDimensionPixelSize(R.dimen.text_margin);
  }

  @Override
  public void unbind() {
    VideoLightboxViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing holder first is what makes a second unbind reach the exception above.
    holder = null;

    target.playPauseView = null;

    super.unbind();

  }
}
