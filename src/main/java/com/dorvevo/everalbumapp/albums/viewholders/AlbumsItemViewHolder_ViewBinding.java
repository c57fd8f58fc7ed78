/*
 * ButterKnife binding for AlbumsItemViewHolder. It resolves five views by id, plus two colour
 * resources from the source view's context, into the holder's fields. unbind clears the view
 * fields and drops the target.
 */
package com.dorvevo.everalbumapp.albums.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class AlbumsItemViewHolder_ViewBinding implements Unbinder {
  private AlbumsItemViewHolder target;

  public AlbumsItemViewHolder_ViewBinding(AlbumsItemViewHolder target, View source) {
    this.target = target;

    target.tileImage = Utils.findRequiredViewAsType(source, R.id.tile_image, "field 'tileImage'", ImageView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", TextView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", TextView.class);
    target.albumPhotoCount = Utils.findRequiredViewAsType(source, R.id.album_photo_count, "field 'albumPhotoCount'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The colours come from the row view's own context via ContextCompat.getColor, which resolves
    // the resource across Android versions.
    Context context = source.getContext();
    target.blueColor = ContextCompat.getColor(context, R.color.dorvevo_blue);
    target.greenColor = ContextCompat.getColor(context, R.color.dorvevo_green);
  }

  @Override
  public void unbind() {
    AlbumsItemViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // blueColor and greenColor stay set: they are plain ints holding no view reference, and a
    // primitive field cannot be nulled.
    target.tileImage = null;
    target.badge = null;
    target.albumTitle = null;
    target.albumPhotoCount = null;
    target.icon = null;
  }
}
