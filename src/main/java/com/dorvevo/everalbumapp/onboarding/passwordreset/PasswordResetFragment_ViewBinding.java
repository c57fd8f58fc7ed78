/*
 * Binds PasswordResetFragment's toolbar, two password fields and reset button to the inflated
 * layout. Each field's editor actions and the button's clicks go to the matching fragment method,
 * and unbind removes those links again. A missing view, or one of the wrong type, makes the
 * constructor throw, and a second unbind throws as well.
 */
package com.dorvevo.everalbumapp.onboarding.passwordreset;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class PasswordResetFragment_ViewBinding implements Unbinder {
  private PasswordResetFragment target;

  /**
   * The view fields keep each view that carries a listener, so unbind can detach the listeners
   * once the fragment's fields are gone.
   */
  private View passwordTextView;

  private View confirmationTextView;

  private View resetPasswordView;

  public PasswordResetFragment_ViewBinding(final PasswordResetFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Required: throws an error naming the field and method if the layout lacks passwordText.
    view = Utils.findRequiredView(source, R.id.passwordText, "field 'passwordText' and method 'onPasswordEditorAction'");
    // castView checks that the view really is a TextInputEditText, and fails with the same field
    // name if it is not.
    target.passwordText = Utils.castView(view, R.id.passwordText, "field 'passwordText'", TextInputEditText.class);
    passwordTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onPasswordEditorAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmationText, "field 'confirmationText' and method 'onConfirmationEditorAction'");
    target.confirmationText = Utils.castView(view, R.id.confirmationText, "field 'confirmationText'", TextInputEditText.class);
    // Gets its own listener, so Next or Done here runs onConfirmationEditorAction, while on
    // passwordText it runs onPasswordEditorAction.
    confirmationTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onConfirmationEditorAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password, "field 'resetPassword' and method 'onResetPassword'");
    target.resetPassword = Utils.castView(view, R.id.reset_password, "field 'resetPassword'", Button.class);
    resetPasswordView = view;
    // ButterKnife's debouncing drops a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordResetFragment target = this.target;
    // Guards against a double unbind; the reference is nulled right after, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields through the local copy, so the fragment holds no views
    // after unbind.
    target.toolbar = null;
    target.passwordText = null;
    target.confirmationText = null;
    target.resetPassword = null;

    ((TextView) passwordTextView).setOnEditorActionListener(null);
    passwordTextView = null;
    ((TextView) confirmationTextView).setOnEditorActionListener(null);
    confirmationTextView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
