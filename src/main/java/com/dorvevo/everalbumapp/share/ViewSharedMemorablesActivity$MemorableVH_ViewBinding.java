/*
 * Looks up the single image view of a shared-memorable grid cell, and clears it again in unbind,
 * which may run only once.
 */
package com.dorvevo.everalbumapp.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ViewSharedMemorablesActivity$MemorableVH_ViewBinding implements Unbinder {
  private ViewSharedMemorablesActivity.MemorableVH target;

  public ViewSharedMemorablesActivity$MemorableVH_ViewBinding(ViewSharedMemorablesActivity.MemorableVH target,
      View source) {
    this.target = target;

    // Throws if the cell layout lacks the id or the view found is not an ImageView.
    target.mMemorableImageView = Utils.findRequiredViewAsType(source, R.id.memorable_image_view, "field 'mMemorableImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewSharedMemorablesActivity.MemorableVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMemorableImageView = null;
  }
}
