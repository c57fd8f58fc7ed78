/*
 * Connects a LoginFragment to its inflated layout. bind looks up six required views and assigns
 * them to the fragment's fields, wires the login and need-account buttons to signIn and
 * onNeedAccount, and copies two colors and four validation messages from resources. unbind later
 * clears only the view fields, leaving the resource values and the listeners held by the views.
 */
package com.dorvevo.everalbumapp.signup;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvevo.everalbumapp.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every view
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailTextView'");
    target.emailTextView = finder.castView(view, R.id.email_text, "field 'emailTextView'");
    view = finder.findRequiredView(source, R.id.passwordText, "field 'passwordTextView'");
    target.passwordTextView = finder.castView(view, R.id.passwordText, "field 'passwordTextView'");
    view = finder.findRequiredView(source, R.id.email_text_input_layout, "field 'emailTextInput'");
    target.emailTextInput = finder.castView(view, R.id.email_text_input_layout, "field 'emailTextInput'");
    view = finder.findRequiredView(source, R.id.password_text_input_layout, "field 'passwordTextInput'");
    target.passwordTextInput = finder.castView(view, R.id.password_text_input_layout, "field 'passwordTextInput'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'signIn'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not call signIn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signIn();
      }
    });
    // This button has no field, so only its listener is set and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.need_account_button, "method 'onNeedAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNeedAccount();
      }
    });
    // Colors and strings are resolved once, from the source's context, at bind time.
    Resources res = finder.getContext(source).getResources();
    target.buttonTextDisabledColor = res.getColor(R.color.dorvevo_gray_1);
    target.buttonTextEnabledColor = res.getColor(R.color.white);
    target.emptyEmail = res.getString(R.string.email_empty);
    target.invalidEmail = res.getString(R.string.invalid_email);
    target.emptyPassword = res.getString(R.string.password_empty);
    target.passwordTooShort = res.getString(R.string.password_length);
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.emailTextView = null;
    target.passwordTextView = null;
    target.emailTextInput = null;
    target.passwordTextInput = null;
    target.loginButton = null;
  }
}
