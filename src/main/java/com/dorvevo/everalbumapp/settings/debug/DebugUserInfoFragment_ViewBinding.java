/*
 * Binds DebugUserInfoFragment's seven view fields to views found in its inflated layout, and
 * clears them on unbind. Each lookup throws if the id is missing or the view has another type.
 * unbind may run only once: the first call nulls target, and the next call finds it null and
 * throws.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DebugUserInfoFragment_ViewBinding implements Unbinder {
  private DebugUserInfoFragment target;

  public DebugUserInfoFragment_ViewBinding(DebugUserInfoFragment target, View source) {
    this.target = target;

    // Each class argument matches the declared type of the field it fills.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.userRole = Utils.findRequiredViewAsType(source, R.id.user_role, "field 'userRole'", TextView.class);
    target.hasTaggedFirstCluster = Utils.findRequiredViewAsType(source, R.id.has_tagged_first_cluster, "field 'hasTaggedFirstCluster'", SwitchCompat.class);
    target.hasAcknowledgedDeleteDialog = Utils.findRequiredViewAsType(source, R.id.has_acknowledged_delete_dialog, "field 'hasAcknowledgedDeleteDialog'", SwitchCompat.class);
    target.userRoleSpinner = Utils.findRequiredViewAsType(source, R.id.user_role_spinner, "field 'userRoleSpinner'", AppCompatSpinner.class);
    target.backupOriginals = Utils.findRequiredViewAsType(source, R.id.backup_originals, "field 'backupOriginals'", TextView.class);
    target.backupVideos = Utils.findRequiredViewAsType(source, R.id.backup_videos, "field 'backupVideos'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are cleared; this binding attached no listeners, so there is
    // nothing else to detach.
    target.toolbar = null;
    target.userRole = null;
    target.hasTaggedFirstCluster = null;
    target.hasAcknowledgedDeleteDialog = null;
    target.userRoleSpinner = null;
    target.backupOriginals = null;
    target.backupVideos = null;
  }
}
