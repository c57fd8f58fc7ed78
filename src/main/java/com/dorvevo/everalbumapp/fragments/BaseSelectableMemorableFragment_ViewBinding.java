/*
 * Binds the fragment's fast scroller field to its view and clears it again. Lookup fails if the
 * view is missing or is not a FastScroller. A second unbind throws.
 */
package com.dorvevo.everalbumapp.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.views.FastScroller;

public class BaseSelectableMemorableFragment_ViewBinding implements Unbinder {
  private BaseSelectableMemorableFragment target;

  public BaseSelectableMemorableFragment_ViewBinding(BaseSelectableMemorableFragment target, View source) {
    this.target = target;

    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", FastScroller.class);
  }

  @Override
  public void unbind() {
    BaseSelectableMemorableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes any later unbind hit the check above.
    this.target = null;

    target.fastScroller = null;
  }
}
