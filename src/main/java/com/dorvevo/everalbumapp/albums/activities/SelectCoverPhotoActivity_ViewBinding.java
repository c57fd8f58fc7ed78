/*
 * Looks up SelectCoverPhotoActivity's recycler and toolbar views by id when constructed, and nulls
 * both on unbind.
 */
package com.dorvevo.everalbumapp.albums.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class SelectCoverPhotoActivity_ViewBinding implements Unbinder {
  private SelectCoverPhotoActivity target;

  public SelectCoverPhotoActivity_ViewBinding(SelectCoverPhotoActivity target, View source) {
    this.target = target;

    // Throws at bind time if either view is missing or has the wrong class, so onCreate can rely
    // on both.
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'vRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SelectCoverPhotoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRecycler = null;
    target.toolbar = null;
  }
}
