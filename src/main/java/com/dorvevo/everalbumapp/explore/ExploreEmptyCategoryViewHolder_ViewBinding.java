/*
 * Binds the two text views of the empty-category placeholder to its holder and clears them again
 * on unbind.
 */
package com.dorvevo.everalbumapp.explore;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ExploreEmptyCategoryViewHolder_ViewBinding implements Unbinder {
  private ExploreEmptyCategoryViewHolder target;

  public ExploreEmptyCategoryViewHolder_ViewBinding(ExploreEmptyCategoryViewHolder target,
      View source) {
    this.target = target;

    // Both ids must be present in the item view and be text views, or the lookup throws with the
    // field name in its message.
    target.emptyCategoryTitle = Utils.findRequiredViewAsType(source, R.id.empty_category_title, "field 'emptyCategoryTitle'", TextView.class);
    target.emptyCategorySubtitle = Utils.findRequiredViewAsType(source, R.id.empty_category_subtitle, "field 'emptyCategorySubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExploreEmptyCategoryViewHolder target = this.target;
    // The target is nulled first, so calling unbind a second time throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyCategoryTitle = null;
    target.emptyCategorySubtitle = null;
  }
}
