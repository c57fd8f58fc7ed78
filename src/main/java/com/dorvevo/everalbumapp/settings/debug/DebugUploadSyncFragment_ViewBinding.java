/*
 * Binds the sixteen views of DebugUploadSyncFragment's layout into its fields, and clears them
 * again. The constructor finds each id in source and casts the view to the field's type, throwing
 * if a view is missing or has another class. unbind nulls every field, so the fragment stops
 * holding the old view tree. No listeners are attached here; the fragment adds its own in
 * onCreateView after binding.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DebugUploadSyncFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and checks it to refuse a second call.
   */
  private DebugUploadSyncFragment target;

  public DebugUploadSyncFragment_ViewBinding(DebugUploadSyncFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when this lookup fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.allowCellUpload = Utils.findRequiredViewAsType(source, R.id.upload_cell_switch, "field 'allowCellUpload'", SwitchCompat.class);
    target.isNetworkConnected = Utils.findRequiredViewAsType(source, R.id.is_network_connected, "field 'isNetworkConnected'", TextView.class);
    target.isOnRightNetwork = Utils.findRequiredViewAsType(source, R.id.is_on_right_network, "field 'isOnRightNetwork'", TextView.class);
    target.uploadWhenPluggedIn = Utils.findRequiredViewAsType(source, R.id.upload_only_when_plugged_in, "field 'uploadWhenPluggedIn'", SwitchCompat.class);
    target.isCharged = Utils.findRequiredViewAsType(source, R.id.is_charged, "field 'isCharged'", TextView.class);
    target.shouldStartAssetUpload = Utils.findRequiredViewAsType(source, R.id.should_start_asset_upload, "field 'shouldStartAssetUpload'", TextView.class);
    target.uploadPausedReason = Utils.findRequiredViewAsType(source, R.id.upload_paused_reason, "field 'uploadPausedReason'", TextView.class);
    target.isPausedByUser = Utils.findRequiredViewAsType(source, R.id.is_paused_by_user, "field 'isPausedByUser'", SwitchCompat.class);
    target.uploadStatus = Utils.findRequiredViewAsType(source, R.id.upload_status, "field 'uploadStatus'", TextView.class);
    target.uploadPosition = Utils.findRequiredViewAsType(source, R.id.upload_position, "field 'uploadPosition'", TextView.class);
    target.backupOriginals = Utils.findRequiredViewAsType(source, R.id.backup_originals, "field 'backupOriginals'", TextView.class);
    target.backupVideos = Utils.findRequiredViewAsType(source, R.id.backup_videos, "field 'backupVideos'", TextView.class);
    // This id and the one in the fragment's @BindView refer to the same resource, and they must
    // stay identical.
    target.includeOriginals = Utils.findRequiredViewAsType(source, R.id.include_orginals, "field 'includeOriginals'", SwitchCompat.class);
    target.includeVideos = Utils.findRequiredViewAsType(source, R.id.include_videos, "field 'includeVideos'", SwitchCompat.class);
    target.availableForUpload = Utils.findRequiredViewAsType(source, R.id.available_for_upload, "field 'availableForUpload'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugUploadSyncFragment target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old views be collected while the fragment object itself
    // lives on.
    target.toolbar = null;
    target.allowCellUpload = null;
    target.isNetworkConnected = null;
    target.isOnRightNetwork = null;
    target.uploadWhenPluggedIn = null;
    target.isCharged = null;
    target.shouldStartAssetUpload = null;
    target.uploadPausedReason = null;
    target.isPausedByUser = null;
    target.uploadStatus = null;
    target.uploadPosition = null;
    target.backupOriginals = null;
    target.backupVideos = null;
    target.includeOriginals = null;
    target.includeVideos = null;
    target.availableForUpload = null;
  }
}
