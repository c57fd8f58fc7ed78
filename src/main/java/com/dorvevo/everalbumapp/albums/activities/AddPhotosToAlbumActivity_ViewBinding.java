/*
 * Binds AddPhotosToAlbumActivity.container to the window's content root, android.R.id.content, and
 * clears the field on unbind.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddPhotosToAlbumActivity_ViewBinding implements Unbinder {
  private AddPhotosToAlbumActivity target;

  public AddPhotosToAlbumActivity_ViewBinding(AddPhotosToAlbumActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, android.R.id.content, "field 'container'");
  }

  @Override
  public void unbind() {
    AddPhotosToAlbumActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
