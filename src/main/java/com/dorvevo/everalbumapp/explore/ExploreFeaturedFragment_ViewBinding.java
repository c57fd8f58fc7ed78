/*
 * Binds the featured fragment's recycler view to its field and clears it on unbind.
 */
package com.dorvevo.everalbumapp.explore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ExploreFeaturedFragment_ViewBinding implements Unbinder {
  private ExploreFeaturedFragment target;

  public ExploreFeaturedFragment_ViewBinding(ExploreFeaturedFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the layout lacks this id or the view there is not a recycler
    // view.
    target.collections = Utils.findRequiredViewAsType(source, R.id.collections, "field 'collections'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExploreFeaturedFragment target = this.target;
    // Nulling the stored target first makes a repeat unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collections = null;
  }
}
