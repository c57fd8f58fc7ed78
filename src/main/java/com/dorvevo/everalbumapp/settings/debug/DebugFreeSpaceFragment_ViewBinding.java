/*
 * Connects a DebugFreeSpaceFragment to its inflated layout. The constructor finds ten required
 * views by id, casts them into the fragment's fields, and wires two buttons to the fragment's
 * click handlers. The binding keeps the target and both clickable views so that unbind can later
 * null the fragment's view fields and detach those listeners. unbind works once; a second call
 * throws, because target has already been cleared.
 */
package com.dorvevo.everalbumapp.settings.debug;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class DebugFreeSpaceFragment_ViewBinding implements Unbinder {
  private DebugFreeSpaceFragment target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View openFreeSpaceView;

  private View openDeleteDialogView;

  public DebugFreeSpaceFragment_ViewBinding(final DebugFreeSpaceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.freeSpaceUiVersion = Utils.findRequiredViewAsType(source, R.id.free_space_ui_version, "field 'freeSpaceUiVersion'", Spinner.class);
    target.freeSpaceFeedCTA = Utils.findRequiredViewAsType(source, R.id.free_space_feed_cta, "field 'freeSpaceFeedCTA'", Spinner.class);
    target.freeSpaceTitle = Utils.findRequiredViewAsType(source, R.id.free_space_title, "field 'freeSpaceTitle'", Spinner.class);
    target.freeSpaceButtonCTA = Utils.findRequiredViewAsType(source, R.id.free_space_button_cta, "field 'freeSpaceButtonCTA'", Spinner.class);
    target.secondaryText = Utils.findRequiredViewAsType(source, R.id.secondary_text, "field 'secondaryText'", EditText.class);
    target.deleteDialogTitle = Utils.findRequiredViewAsType(source, R.id.delete_dialog_title, "field 'deleteDialogTitle'", EditText.class);
    target.deleteDialogP1 = Utils.findRequiredViewAsType(source, R.id.delete_dialog_p1, "field 'deleteDialogP1'", EditText.class);
    target.deleteDialogP2 = Utils.findRequiredViewAsType(source, R.id.delete_dialog_p2, "field 'deleteDialogP2'", EditText.class);
    target.deleteDialogButtonCTA = Utils.findRequiredViewAsType(source, R.id.delete_dialog_cta, "field 'deleteDialogButtonCTA'", EditText.class);
    view = Utils.findRequiredView(source, R.id.open_free_space, "method 'onClickOpenFreeSpace'");
    openFreeSpaceView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onClickOpenFreeSpace once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenFreeSpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_delete_dialog, "method 'onClickOpenDeleteDialog'");
    openDeleteDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenDeleteDialog();
      }
    });
  }

  @Override
  public void unbind() {
    DebugFreeSpaceFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.freeSpaceUiVersion = null;
    target.freeSpaceFeedCTA = null;
    target.freeSpaceTitle = null;
    target.freeSpaceButtonCTA = null;
    target.secondaryText = null;
    target.deleteDialogTitle = null;
    target.deleteDialogP1 = null;
    target.deleteDialogP2 = null;
    target.deleteDialogButtonCTA = null;

    // The anonymous listeners reference the fragment, so they are detached before the stored views
    // are dropped.
    openFreeSpaceView.setOnClickListener(null);
    openFreeSpaceView = null;
    openDeleteDialogView.setOnClickListener(null);
    openDeleteDialogView = null;
  }
}
