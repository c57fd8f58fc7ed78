/*
 * Connects the confirmation fragment's got_it button to onGotItClicked through ButterKnife, and
 * removes that listener again when unbind is called.
 */
package com.dorvevo.everalbumapp.onboarding.passwordreset;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class ForgotPasswordConfirmationFragment_ViewBinding implements Unbinder {
  private ForgotPasswordConfirmationFragment target;

  private View gotItView;

  public ForgotPasswordConfirmationFragment_ViewBinding(final ForgotPasswordConfirmationFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no got_it view; the quoted text names the bound method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.got_it, "method 'onGotItClicked'");
    gotItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotItClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordConfirmationFragment target = this.target;
    // A second unbind call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    gotItView.setOnClickListener(null);
    gotItView = null;
  }
}
