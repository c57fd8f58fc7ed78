/*
 * ButterKnife binding that sets a DropboxFolderFragment's recyclerView from the source view and
 * clears it on unbind, which may run only once.
 */
package com.dorvevo.everalbumapp.social.dropbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DropboxFolderFragment_ViewBinding implements Unbinder {
  private DropboxFolderFragment target;

  public DropboxFolderFragment_ViewBinding(DropboxFolderFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks recycler_view or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DropboxFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
