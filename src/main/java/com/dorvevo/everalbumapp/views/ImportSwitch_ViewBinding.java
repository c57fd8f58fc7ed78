/*
 * Looks up ImportSwitch's six child views by id in the given view tree, stores them in its fields,
 * and clears each of them on unbind.
 */
package com.dorvevo.everalbumapp.views;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ImportSwitch_ViewBinding implements Unbinder {
  private ImportSwitch target;

  public ImportSwitch_ViewBinding(ImportSwitch target, View source) {
    this.target = target;

    // topDivider uses findRequiredView since it only needs to be a View; the others are checked
    // against their declared classes, and any missing id throws.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.switchIcon = Utils.findRequiredViewAsType(source, R.id.switch_icon, "field 'switchIcon'", ImageView.class);
    target.importName = Utils.findRequiredViewAsType(source, R.id.import_name, "field 'importName'", TextView.class);
    target.importStatus = Utils.findRequiredViewAsType(source, R.id.import_status, "field 'importStatus'", TextView.class);
    target.invalidIcon = Utils.findRequiredViewAsType(source, R.id.view_import_switch_invalid_icon, "field 'invalidIcon'", ImageView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.view_import_switch_switch, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ImportSwitch target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topDivider = null;
    target.switchIcon = null;
    target.importName = null;
    target.importStatus = null;
    target.invalidIcon = null;
    target.switchCompat = null;
  }
}
