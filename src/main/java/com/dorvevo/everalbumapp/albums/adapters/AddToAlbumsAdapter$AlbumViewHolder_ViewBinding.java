/*
 * Binds the three views of an album row to an AddToAlbumsAdapter.AlbumViewHolder and clears them
 * again on unbind.
 */
package com.dorvevo.everalbumapp.albums.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class AddToAlbumsAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  private AddToAlbumsAdapter.AlbumViewHolder target;

  public AddToAlbumsAdapter$AlbumViewHolder_ViewBinding(AddToAlbumsAdapter.AlbumViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id or the view has another type, Butter
    // Knife throws here and names the field in the message.
    target.albumCoverImageView = Utils.findRequiredViewAsType(source, R.id.album_image_view, "field 'albumCoverImageView'", ImageView.class);
    target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name_text_view, "field 'albumName'", TextView.class);
    target.numPhotos = Utils.findRequiredViewAsType(source, R.id.num_photos, "field 'numPhotos'", TextView.class);
  }

  @Override
  public void unbind() {
    AddToAlbumsAdapter.AlbumViewHolder target = this.target;
    // unbind works only once; a second call finds target null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumCoverImageView = null;
    target.albumName = null;
    target.numPhotos = null;
  }
}
