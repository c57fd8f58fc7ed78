/*
 * Connects the skip-confirmation dialog's title, subtext and two buttons to the fields of
 * UpgradeCoordinator.SkipConfirmationDialogViewHolder, and routes each button's click to the
 * holder's deny or allow handler. The constructor looks up every view under source and fails if
 * one is missing. It keeps the two button views so that unbind can detach their listeners. unbind
 * may run only once; it clears the holder's fields and both listeners.
 */
package com.dorvevo.everalbumapp.onboarding.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class UpgradeCoordinator$SkipConfirmationDialogViewHolder_ViewBinding implements Unbinder {
  private UpgradeCoordinator.SkipConfirmationDialogViewHolder target;

  /**
   * Kept only so unbind can remove the click listeners after the holder's own button fields are
   * nulled.
   */
  private View denyView;
  private View allowView;

  public UpgradeCoordinator$SkipConfirmationDialogViewHolder_ViewBinding(final UpgradeCoordinator.SkipConfirmationDialogViewHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.skip_confirmation_title, "field 'title'", TextView.class);
    target.subtext = Utils.findRequiredViewAsType(source, R.id.skip_confirmation_subtext, "field 'subtext'", TextView.class);
    // One lookup serves both the field and the click handler, so the view is found once, cast to
    // Button, then wired.
    view = Utils.findRequiredView(source, R.id.deny_button, "field 'denyButton' and method 'onDenyClick'");
    target.denyButton = Utils.castView(view, R.id.deny_button, "field 'denyButton'", Button.class);
    denyView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap does not dismiss
    // the dialog and act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDenyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.allow_button, "field 'allowButton' and method 'onAllowClick'");
    target.allowButton = Utils.castView(view, R.id.allow_button, "field 'allowButton'", Button.class);
    allowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllowClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeCoordinator.SkipConfirmationDialogViewHolder target = this.target;
    // A second unbind finds target null and throws, so the clearing below runs at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtext = null;
    target.denyButton = null;
    target.allowButton = null;

    denyView.setOnClickListener(null);
    denyView = null;
    allowView.setOnClickListener(null);
    allowView = null;
  }
}
