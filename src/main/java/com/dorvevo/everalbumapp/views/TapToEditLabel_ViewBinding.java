/*
 * Binds TapToEditLabel's edit text and underline to required child views of the specific custom
 * types and clears both on unbind; a second unbind throws.
 */
package com.dorvevo.everalbumapp.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class TapToEditLabel_ViewBinding implements Unbinder {
  private TapToEditLabel target;

  public TapToEditLabel_ViewBinding(TapToEditLabel target, View source) {
    this.target = target;

    // Both lookups fail if the view is missing or is not of the expected class.
    target.editText = Utils.findRequiredViewAsType(source, R.id.tap_to_edit_label_edit_text, "field 'editText'", TapToEditAwareEditText.class);
    target.underline = Utils.findRequiredViewAsType(source, R.id.tap_to_edit_label_underline, "field 'underline'", TapToEditAwareView.class);
  }

  @Override
  public void unbind() {
    TapToEditLabel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.underline = null;
  }
}
