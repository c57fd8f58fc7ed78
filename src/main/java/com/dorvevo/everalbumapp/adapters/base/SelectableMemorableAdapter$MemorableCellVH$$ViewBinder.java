/*
 * Connects the nine views of a memorable cell to the view holder's fields by resource id. bind
 * looks each view up in the source through the ButterKnife finder, and unbind nulls those same
 * fields again.
 */
package com.dorvevo.everalbumapp.adapters.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.R;

public class SelectableMemorableAdapter$MemorableCellVH$$ViewBinder<T extends SelectableMemorableAdapter.MemorableCellVH> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, so every layout used with this holder must
   * contain all nine ids. The quoted field name appears in that error. Typed fields pass through
   * castView. metadataLayout, checkMarkHolder and blueTransparentOverlay are plain Views, so they
   * are assigned directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_meta_data_layout, "field 'metadataLayout'");
    target.metadataLayout = view;
    view = finder.findRequiredView(source, R.id.video_date, "field 'tvVideoDate'");
    target.tvVideoDate = finder.castView(view, R.id.video_date, "field 'tvVideoDate'");
    view = finder.findRequiredView(source, R.id.video_duration, "field 'tvVideoDuration'");
    target.tvVideoDuration = finder.castView(view, R.id.video_duration, "field 'tvVideoDuration'");
    view = finder.findRequiredView(source, R.id.play_button, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.play_button, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.memorable_image_view, "field 'mMemorableImageView'");
    target.mMemorableImageView = finder.castView(view, R.id.memorable_image_view, "field 'mMemorableImageView'");
    view = finder.findRequiredView(source, R.id.checkmark_holder, "field 'checkMarkHolder'");
    target.checkMarkHolder = view;
    view = finder.findRequiredView(source, R.id.select_checkmark, "field 'mCheckmark'");
    target.mCheckmark = finder.castView(view, R.id.select_checkmark, "field 'mCheckmark'");
    view = finder.findRequiredView(source, R.id.transparent_blue_overlay, "field 'blueTransparentOverlay'");
    target.blueTransparentOverlay = view;
    view = finder.findRequiredView(source, R.id.backup_indicator, "field 'mBackupIndicator'");
    target.mBackupIndicator = finder.castView(view, R.id.backup_indicator, "field 'mBackupIndicator'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder stops referencing the views. Call bind
   * again before those fields are used.
   */
  @Override public void unbind(T target) {
    target.metadataLayout = null;
    target.tvVideoDate = null;
    target.tvVideoDuration = null;
    target.playButton = null;
    target.mMemorableImageView = null;
    target.checkMarkHolder = null;
    target.mCheckmark = null;
    target.blueTransparentOverlay = null;
    target.mBackupIndicator = null;
  }
}
