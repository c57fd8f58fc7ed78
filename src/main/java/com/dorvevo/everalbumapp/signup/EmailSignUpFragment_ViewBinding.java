/*
 * Connects EmailSignUpFragment's annotated fields to the views of an inflated layout and to colour
 * and string resources, and routes sign-up button clicks to signUp. The constructor does every
 * lookup at once and keeps the target and the button view. unbind later clears the view fields and
 * detaches the click listener.
 */
package com.dorvevo.everalbumapp.signup;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class EmailSignUpFragment_ViewBinding implements Unbinder {
  private EmailSignUpFragment target;

  private View signUpButtonView;

  /**
   * Each required lookup fails with a message naming the field if the id is absent or the view has
   * another type, so a layout mismatch surfaces at bind time.
   */
  public EmailSignUpFragment_ViewBinding(final EmailSignUpFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.firstNameTextView = Utils.findRequiredViewAsType(source, R.id.first_name_text, "field 'firstNameTextView'", TextView.class);
    target.lastNameTextView = Utils.findRequiredViewAsType(source, R.id.last_name_text, "field 'lastNameTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailTextView'", TextView.class);
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwordTextView'", TextView.class);
    target.firstNameTextInput = Utils.findRequiredViewAsType(source, R.id.first_name_text_input_layout, "field 'firstNameTextInput'", TextInputLayout.class);
    target.lastNameTextInput = Utils.findRequiredViewAsType(source, R.id.last_name_text_input_layout, "field 'lastNameTextInput'", TextInputLayout.class);
    target.emailTextInput = Utils.findRequiredViewAsType(source, R.id.email_text_input_layout, "field 'emailTextInput'", TextInputLayout.class);
    target.passwordTextInput = Utils.findRequiredViewAsType(source, R.id.password_text_input_layout, "field 'passwordTextInput'", TextInputLayout.class);
    // The button is found once and cast separately because the same view is also kept in
    // signUpButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'signUpButton' and method 'signUp'");
    target.signUpButton = Utils.castView(view, R.id.sign_up_button, "field 'signUpButton'", Button.class);
    signUpButtonView = view;
    // The debouncing listener drops clicks that follow the first one too quickly, limiting
    // repeated sign-up calls from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signUp();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves each colour the same way on every API level.
    target.buttonTextDisabledColor = ContextCompat.getColor(context, R.color.dorvevo_gray_1);
    target.buttonDisabledColor = ContextCompat.getColor(context, R.color.dorvevo_gray_3);
    target.buttonEnabledColor = ContextCompat.getColor(context, R.color.dorvevo_blue);
    target.buttonTextEnabledColor = ContextCompat.getColor(context, R.color.white);
    target.emptyFirstName = res.getString(R.string.first_name_empty);
    target.emptyLastName = res.getString(R.string.last_name_empty);
    target.emptyEmail = res.getString(R.string.email_empty);
    target.invalidEmail = res.getString(R.string.invalid_email);
    target.emptyPassword = res.getString(R.string.password_empty);
    target.passwordTooShort = res.getString(R.string.password_length);
  }

  @Override
  public void unbind() {
    EmailSignUpFragment target = this.target;
    // target is nulled first so that a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the resolved colours and strings stay on the fragment.
    target.toolbar = null;
    target.firstNameTextView = null;
    target.lastNameTextView = null;
    target.emailTextView = null;
    target.passwordTextView = null;
    target.firstNameTextInput = null;
    target.lastNameTextInput = null;
    target.emailTextInput = null;
    target.passwordTextInput = null;
    target.signUpButton = null;

    // Detaching the listener stops a late click from reaching signUp through this binding.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
