/*
 * Binds the image and checkmark views of a ChangeAlbumCoverPhotoAdapter.PhotoVH by id and releases
 * them on unbind.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ChangeAlbumCoverPhotoAdapter$PhotoVH_ViewBinding implements Unbinder {
  private ChangeAlbumCoverPhotoAdapter.PhotoVH target;

  public ChangeAlbumCoverPhotoAdapter$PhotoVH_ViewBinding(ChangeAlbumCoverPhotoAdapter.PhotoVH target,
      View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type makes the lookup throw with the
    // field named in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.ivCheckmark = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheckmark'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangeAlbumCoverPhotoAdapter.PhotoVH target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ivCheckmark = null;
  }
}
