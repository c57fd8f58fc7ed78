/*
 * Sets the activity's four view fields to views found by id under the given root, and unbind sets
 * all four back to null.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DeviceFoldersActivity_ViewBinding implements Unbinder {
  private DeviceFoldersActivity target;

  public DeviceFoldersActivity_ViewBinding(DeviceFoldersActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids or holding the wrong view type
    // fails during binding.
    target.folders = Utils.findRequiredViewAsType(source, R.id.folders, "field 'folders'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.no_folders_text, "field 'textView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    DeviceFoldersActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folders = null;
    target.toolbar = null;
    target.textView = null;
    target.appBarLayout = null;
  }
}
