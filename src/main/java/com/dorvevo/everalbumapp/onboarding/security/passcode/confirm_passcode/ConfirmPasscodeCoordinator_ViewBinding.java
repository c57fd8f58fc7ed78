/*
 * Adds ConfirmPasscodeCoordinator's own bindings on top of the shared ones: a debounced click
 * listener on the back button that calls onBackbuttonPressed, plus two colours and two strings
 * read from resources. unbind removes the click listener and then delegates to the parent, which
 * nulls the shared fields. Like the parent, it throws if called twice.
 */
package com.dorvevo.everalbumapp.onboarding.security.passcode.confirm_passcode;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.onboarding.security.passcode.BasePasscodeCoordinator_ViewBinding;

public class ConfirmPasscodeCoordinator_ViewBinding extends BasePasscodeCoordinator_ViewBinding {
  private ConfirmPasscodeCoordinator target;

  private View backButtonView;

  public ConfirmPasscodeCoordinator_ViewBinding(final ConfirmPasscodeCoordinator target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The parent also binds the back button as a field; this second lookup exists only to attach
    // the click handler and keep a reference for removing it.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackbuttonPressed'");
    backButtonView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a rapid
    // double tap starts the exit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackbuttonPressed();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.defaultTextColor = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
    target.errorColor = ContextCompat.getColor(context, R.color.dorvevo_red);
    target.confirmPasscode = res.getString(R.string.confirm_passcode);
    target.passcodeError = res.getString(R.string.passcode_error);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed before the parent nulls the shared fields, so the view keeps no
    // reference to the coordinator.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
