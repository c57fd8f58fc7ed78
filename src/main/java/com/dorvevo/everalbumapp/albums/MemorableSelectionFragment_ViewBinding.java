/*
 * Binds MemorableSelectionFragment's grid, toolbar and loading spinner and its two status-bar
 * colors from an inflated view, on top of the base binding. unbind later clears those view
 * references.
 */
package com.dorvevo.everalbumapp.albums;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseSelectableMemorableFragment_ViewBinding;

public class MemorableSelectionFragment_ViewBinding extends BaseSelectableMemorableFragment_ViewBinding {
  private MemorableSelectionFragment target;

  public MemorableSelectionFragment_ViewBinding(MemorableSelectionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than on first use.
    target.memorableGridView = Utils.findRequiredViewAsType(source, R.id.mem_selection_recycler_view, "field 'memorableGridView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingState = Utils.findRequiredViewAsType(source, R.id.loading_state, "field 'loadingState'", ProgressBar.class);
    Context context = source.getContext();
    // Colors are resolved through the view's context, so they follow its theme and resources.
    target.statusBarGray = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
    target.statusBarBlue = ContextCompat.getColor(context, R.color.dorvevo_blue_1);
  }

  @Override
  public void unbind() {
    MemorableSelectionFragment target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared and the int colors stay. The base binding then clears its
    // own fields.
    target.memorableGridView = null;
    target.toolbar = null;
    target.loadingState = null;

    super.unbind();
  }
}
