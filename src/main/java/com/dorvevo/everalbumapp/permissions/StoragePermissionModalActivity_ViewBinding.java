/*
 * Butter Knife binding for StoragePermissionModalActivity. The constructor finds the title and
 * message TextViews and the deny and allow buttons in the given source view, and throws if an id
 * is missing. It then wires each button's click to the activity's matching handler. unbind clears
 * those fields and listeners and works only once.
 */
package com.dorvevo.everalbumapp.permissions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class StoragePermissionModalActivity_ViewBinding implements Unbinder {
  private StoragePermissionModalActivity target;

  private View denyButton;

  private View allowButton;

  public StoragePermissionModalActivity_ViewBinding(final StoragePermissionModalActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.storage_permisssions_modal_title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.storage_permisssions_modal_message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deny_button, "method 'onDenyPermissionsClicked'");
    denyButton = view;
    // DebouncingOnClickListener ignores further clicks until the main looper resets it, so a quick
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDenyPermissionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.allow_button, "method 'onAllowPermissionsClicked'");
    allowButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllowPermissionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StoragePermissionModalActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;

    // Removing the listeners drops their references to the activity held through target.
    denyButton.setOnClickListener(null);
    denyButton = null;
    allowButton.setOnClickListener(null);
    allowButton = null;
  }
}
