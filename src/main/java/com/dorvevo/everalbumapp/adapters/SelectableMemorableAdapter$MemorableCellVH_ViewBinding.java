/*
 * Looks up the nine views of a memorable cell in the row view and stores them in the holder's
 * fields, and unbind sets all nine back to null. Three of them (metadataLayout, checkMarkHolder
 * and blackTransparentOverlay) are kept as plain View; the others are looked up as TextView or
 * ImageView. The holder's checkMarkHolder field has package access, so this binding works only
 * from the same package.
 */
package com.dorvevo.everalbumapp.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class SelectableMemorableAdapter$MemorableCellVH_ViewBinding implements Unbinder {
  private SelectableMemorableAdapter.MemorableCellVH target;

  public SelectableMemorableAdapter$MemorableCellVH_ViewBinding(SelectableMemorableAdapter.MemorableCellVH target,
      View source) {
    this.target = target;

    target.metadataLayout = Utils.findRequiredView(source, R.id.video_meta_data_layout, "field 'metadataLayout'");
    target.tvVideoDate = Utils.findRequiredViewAsType(source, R.id.video_date, "field 'tvVideoDate'", TextView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'tvVideoDuration'", TextView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", ImageView.class);
    target.mMemorableImageView = Utils.findRequiredViewAsType(source, R.id.memorable_image_view, "field 'mMemorableImageView'", ImageView.class);
    target.checkMarkHolder = Utils.findRequiredView(source, R.id.checkmark_holder, "field 'checkMarkHolder'");
    target.mCheckmark = Utils.findRequiredViewAsType(source, R.id.select_checkmark, "field 'mCheckmark'", ImageView.class);
    target.blackTransparentOverlay = Utils.findRequiredView(source, R.id.transparent_black_overlay, "field 'blackTransparentOverlay'");
    target.mBackupIndicator = Utils.findRequiredViewAsType(source, R.id.backup_indicator, "field 'mBackupIndicator'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field first makes any second unbind throw instead
    // of clearing again.
    SelectableMemorableAdapter.MemorableCellVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metadataLayout = null;
    target.tvVideoDate = null;
    target.tvVideoDuration = null;
    target.playButton = null;
    target.mMemorableImageView = null;
    target.checkMarkHolder = null;
    target.mCheckmark = null;
    target.blackTransparentOverlay = null;
    target.mBackupIndicator = null;
  }
}
