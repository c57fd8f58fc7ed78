/*
 * Sets the holder's image and title fields to views found by id under the given root, and unbind
 * sets them back to null.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DeviceFolderItemViewHolder_ViewBinding implements Unbinder {
  private DeviceFolderItemViewHolder target;

  public DeviceFolderItemViewHolder_ViewBinding(DeviceFolderItemViewHolder target, View source) {
    this.target = target;

    // These lookups are required, so a missing id or a view of another type fails here rather than
    // at first use.
    target.image = Utils.findRequiredViewAsType(source, R.id.folder_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.featured_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceFolderItemViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}
