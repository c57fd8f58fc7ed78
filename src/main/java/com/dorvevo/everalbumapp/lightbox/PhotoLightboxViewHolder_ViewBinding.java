/*
 * Looks up the holder's zoomable image view, throwing if the id is missing, and clears that field
 * on unbind.
 */
package com.dorvevo.everalbumapp.lightbox;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.TouchImageView;

public class PhotoLightboxViewHolder_ViewBinding implements Unbinder {
  private PhotoLightboxViewHolder target;

  public PhotoLightboxViewHolder_ViewBinding(PhotoLightboxViewHolder target, View source) {
    this.target = target;

    target.touchImageView = Utils.findRequiredViewAsType(source, R.id.lightbox_adapter_touch_image_view, "field 'touchImageView'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    PhotoLightboxViewHolder target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touchImageView = null;
  }
}
