/*
 * Binds ForgotPasswordFragment's toolbar, email field and reset button to views in the inflated
 * layout. It routes the email field's editor actions and the button's clicks to the fragment, and
 * undoes all of this on unbind. The constructor needs the inflated layout, and unbind may be
 * called only once.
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

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  /**
   * These fields keep the views that carry listeners, so unbind can detach them after the
   * fragment's own fields are nulled.
   */
  private View emailView;

  private View resetPasswordView;

  public ForgotPasswordFragment_ViewBinding(final ForgotPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if the email view is missing; castView then fails the same way if the view is not a
    // TextInputEditText.
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onEmailEditorAction'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextInputEditText.class);
    emailView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onEmailEditorAction(v, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password, "field 'resetPassword' and method 'onResetPassword'");
    target.resetPassword = Utils.castView(view, R.id.reset_password, "field 'resetPassword'", Button.class);
    resetPasswordView = view;
    // ButterKnife's debouncing drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // Guards against a double unbind; the reference is cleared right after, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields through the local copy, since this.target is already null.
    target.toolbar = null;
    target.email = null;
    target.resetPassword = null;

    ((TextView) emailView).setOnEditorActionListener(null);
    emailView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
