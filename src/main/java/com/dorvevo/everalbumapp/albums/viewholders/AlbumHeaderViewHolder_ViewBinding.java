/*
 * ButterKnife binding for AlbumHeaderViewHolder. The constructor looks up each required view in
 * source by id and assigns it to the holder's field. unbind clears those fields and the stored
 * target, so the holder no longer references the views.
 */
package com.dorvevo.everalbumapp.albums.viewholders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.TapToEditLabel;

public class AlbumHeaderViewHolder_ViewBinding implements Unbinder {
  private AlbumHeaderViewHolder target;

  public AlbumHeaderViewHolder_ViewBinding(AlbumHeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field description goes into that error message.
    target.header = Utils.findRequiredViewAsType(source, R.id.browser_header_container, "field 'header'", RelativeLayout.class);
    target.headerTitleLabel = Utils.findRequiredViewAsType(source, R.id.browser_header_title_label, "field 'headerTitleLabel'", TapToEditLabel.class);
    target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.browser_header_subtitle, "field 'headerSubtitle'", TextView.class);
    target.addToAlbumButton = Utils.findRequiredViewAsType(source, R.id.add_to_album, "field 'addToAlbumButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AlbumHeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.headerTitleLabel = null;
    target.headerSubtitle = null;
    target.addToAlbumButton = null;
  }
}
