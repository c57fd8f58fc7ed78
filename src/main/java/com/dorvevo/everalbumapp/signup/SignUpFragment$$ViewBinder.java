/*
 * Binds the SignUpFragment views. The Facebook and Google buttons fill two fields. The Google
 * button, the sign-up button and the login button get click listeners that call the fragment's
 * handler methods. unbind nulls the two fields. Each lookup fails if its view is missing from the
 * layout.
 */
package com.dorvevo.everalbumapp.signup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public class SignUpFragment$$ViewBinder<T extends SignUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton'");
    target.facebookLoginButton = finder.castView(view, R.id.facebook_login_button, "field 'facebookLoginButton'");
    view = finder.findRequiredView(source, R.id.google_login_button, "field 'googleSigninButton' and method 'onClickGoogleSignIn'");
    target.googleSigninButton = finder.castView(view, R.id.google_login_button, "field 'googleSigninButton'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has finished
    // being handled, so a quick double tap runs onClickGoogleSignIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickGoogleSignIn();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_up_button, "method 'signUpButtonPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signUpButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "method 'loginButtonPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginButtonPressed();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(final T target) {
    target.facebookLoginButton = null;
    target.googleSigninButton = null;
  }
}
