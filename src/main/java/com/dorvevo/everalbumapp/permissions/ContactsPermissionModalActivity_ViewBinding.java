/*
 * Connects views in a given view tree to the fields of ContactsPermissionModalActivity. It also
 * routes allow and deny clicks to that activity's handler methods through
 * DebouncingOnClickListener. Every lookup is a required-view lookup, and the typed variants also
 * check the view's class, so a missing or mismatched id fails during construction. The two button
 * views are kept so unbind can detach their listeners once the view fields are cleared.
 */
package com.dorvevo.everalbumapp.permissions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ContactsPermissionModalActivity_ViewBinding implements Unbinder {
  private ContactsPermissionModalActivity target;

  /**
   * Kept only so unbind can remove the click listener; the allow button is also exposed to the
   * activity through target.allowButton.
   */
  private View allowButtonView;

  /**
   * The deny button has no activity field, so this reference is the only way unbind can reach it.
   */
  private View denyButtonView;

  public ContactsPermissionModalActivity_ViewBinding(final ContactsPermissionModalActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.contact_permisssions_modal_title, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.contact_permisssions_modal_message, "field 'body'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.title_divider, "field 'divider'");
    target.image = Utils.findRequiredViewAsType(source, R.id.contact_permisssions_modal_image, "field 'image'", ImageView.class);
    // One lookup serves both the allowButton field and the click handler. The description string
    // names both so a missing-view error points at each use.
    view = Utils.findRequiredView(source, R.id.allow_button, "field 'allowButton' and method 'onAllowPermissionsClicked'");
    target.allowButton = Utils.castView(view, R.id.allow_button, "field 'allowButton'", Button.class);
    allowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAllowPermissionsClicked();
      }
    });
    // The deny button is required only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.deny_button, "method 'onDenyPermissionsClicked'");
    denyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDenyPermissionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsPermissionModalActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent even if a later step throws.
    this.target = null;

    target.title = null;
    target.body = null;
    target.divider = null;
    target.image = null;
    target.allowButton = null;

    allowButtonView.setOnClickListener(null);
    allowButtonView = null;
    denyButtonView.setOnClickListener(null);
    denyButtonView = null;
  }
}
