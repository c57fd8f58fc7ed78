/*
 * Wires the skip-confirmation dialog holder to views found under a source view. It fills the
 * holder's title, subtext and two button fields, and attaches debounced click listeners that call
 * the holder's onDenyClick and onAllowClick. The binding keeps the target and both clickable views
 * so that unbind can clear the holder's fields and detach the listeners. Unbind works once per
 * binding.
 */
package com.dorvevo.everalbumapp.onboarding.education;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class EducationCoordinator$SkipConfirmationDialogViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses the null value to reject a
   * repeat call.
   */
  private EducationCoordinator.SkipConfirmationDialogViewHolder target;

  private View denyView;

  private View allowView;

  public EducationCoordinator$SkipConfirmationDialogViewHolder_ViewBinding(final EducationCoordinator.SkipConfirmationDialogViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.skip_confirmation_title, "field 'title'", TextView.class);
    target.subtext = Utils.findRequiredViewAsType(source, R.id.skip_confirmation_subtext, "field 'subtext'", TextView.class);
    // One lookup serves both the field and the listener, and the description names both, so a
    // missing id reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.deny_button, "field 'denyButton' and method 'onDenyClick'");
    target.denyButton = Utils.castView(view, R.id.deny_button, "field 'denyButton'", Button.class);
    denyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDenyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.allow_button, "field 'allowButton' and method 'onAllowClick'");
    target.allowButton = Utils.castView(view, R.id.allow_button, "field 'allowButton'", Button.class);
    allowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAllowClick();
      }
    });
  }

  @Override
  public void unbind() {
    EducationCoordinator.SkipConfirmationDialogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtext = null;
    target.denyButton = null;
    target.allowButton = null;

    // Removing the listeners drops the anonymous objects that hold the target, so the dialog views
    // no longer keep the holder reachable.
    denyView.setOnClickListener(null);
    denyView = null;
    allowView.setOnClickListener(null);
    allowView = null;
  }
}
