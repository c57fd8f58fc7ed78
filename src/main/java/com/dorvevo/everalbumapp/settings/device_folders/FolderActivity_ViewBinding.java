/*
 * Binds the views of FolderActivity by id and wires the backup switch's click to
 * onBackupSwitchClicked. The constructor looks up each view in source, and the Required lookups
 * fail if an id is missing or the view has the wrong type. The switch view is also kept so that
 * unbind can remove its listener. unbind nulls every bound field on the activity; a second call
 * throws, because the target reference is cleared on the first.
 */
package com.dorvevo.everalbumapp.settings.device_folders;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class FolderActivity_ViewBinding implements Unbinder {
  private FolderActivity target;

  private View backupSwitchView;

  public FolderActivity_ViewBinding(final FolderActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.browser_header_subtitle, "field 'headerSubtitle'", TextView.class);
    // The switch's description names both its field and its click method, so an error for a
    // missing view points at both.
    view = Utils.findRequiredView(source, R.id.backup_switch, "field 'backupSwitch' and method 'onBackupSwitchClicked'");
    target.backupSwitch = Utils.castView(view, R.id.backup_switch, "field 'backupSwitch'", SwitchCompat.class);
    // Kept so unbind can detach the listener even after the activity's backupSwitch field is
    // nulled.
    backupSwitchView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first one's
    // debounce resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackupSwitchClicked();
      }
    });
    target.switchContainer = Utils.findRequiredView(source, R.id.switch_container, "field 'switchContainer'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FolderActivity target = this.target;
    // Nulling target right away makes any later unbind call throw here, instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.headerSubtitle = null;
    target.backupSwitch = null;
    target.switchContainer = null;
    target.recyclerView = null;

    // Detaching the listener ends its hold on the activity through the captured target.
    backupSwitchView.setOnClickListener(null);
    backupSwitchView = null;
  }
}
