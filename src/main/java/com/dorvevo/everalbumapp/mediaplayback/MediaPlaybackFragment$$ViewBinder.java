/*
 * Binds the video view, anchor view and progress bar from a fragment's root view onto
 * MediaPlaybackFragment's fields.
 */
package com.dorvevo.everalbumapp.mediaplayback;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class MediaPlaybackFragment$$ViewBinder<T extends MediaPlaybackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.anchor_view, "field 'anchorView'");
    // anchorView is declared as a plain View, so no cast is needed.
    target.anchorView = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
  }

  /**
   * Clears all three view fields so the fragment holds no references to a destroyed view
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.videoView = null;
    target.anchorView = null;
    target.progressBar = null;
  }
}
