/*
 * Binds the header holder's headerText to the header_text view in the row, and unbind clears it. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.dorvevo.everalbumapp.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class SelectableMemorableAdapter$HeaderMemorableCellVH_ViewBinding implements Unbinder {
  private SelectableMemorableAdapter.HeaderMemorableCellVH target;

  public SelectableMemorableAdapter$HeaderMemorableCellVH_ViewBinding(SelectableMemorableAdapter.HeaderMemorableCellVH target,
      View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectableMemorableAdapter.HeaderMemorableCellVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
