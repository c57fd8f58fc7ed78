/*
 * Binds the four views of a featured tile to the holder's fields and clears them on unbind.
 */
package com.dorvevo.everalbumapp.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

/**
 * Keeps the holder it bound, so unbind can null the same fields and detect a repeat call.
 */
public class ExploreFeaturedItemViewHolder_ViewBinding implements Unbinder {
  private ExploreFeaturedItemViewHolder target;

  public ExploreFeaturedItemViewHolder_ViewBinding(ExploreFeaturedItemViewHolder target,
      View source) {
    this.target = target;

    // Every id must exist in the item view with the listed type; otherwise the lookup throws an
    // exception that names the field.
    target.tile = Utils.findRequiredViewAsType(source, R.id.featured_tile, "field 'tile'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.featured_title, "field 'title'", TextView.class);
    target.photoCount = Utils.findRequiredViewAsType(source, R.id.featured_photo_count, "field 'photoCount'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.featured_category, "field 'category'", TextView.class);
  }

  @Override
  public void unbind() {
    ExploreFeaturedItemViewHolder target = this.target;
    // Because the target is cleared before the fields, a second unbind throws rather than nulling
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tile = null;
    target.title = null;
    target.photoCount = null;
    target.category = null;
  }
}
