/*
 * A login form for email and password. A text watcher on both fields clears errors and enables the
 * login button only while both fields pass the checks, and leaving a field shows its error.
 * Submitting with the button or the keyboard's done action validates both fields again, then
 * dispatches a sign-in action that carries the credentials. The Google and Facebook buttons hand
 * off to the shared auth flow, and the toolbar's navigation acts as back.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.evernet.request.LoginRequest;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.auth.PayloadHolder;

import javax.inject.Inject;

public class LoginFragment extends AuthFragment {
  @Inject EventBus eventBus;
  @Inject UserStore userStore;
  @Inject Dispatcher dispatcher;
  @Inject AnalyticsManager analytics;
  @Inject NetworkActionStore networkActionStore;

  @BindView(R.id.email_text) TextView emailEditText;
  @BindView(R.id.email_text_input_layout) TextInputLayout emailTextInput;
  @BindView(R.id.passwordText) EditText passwordEditText;
  @BindView(R.id.password_text_input_layout) TextInputLayout passwordTextInput;
  @BindView(R.id.login_button) Button loginButton;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.google_login_button) View googleLoginButton;
  @BindString(R.string.email_empty) String emptyEmail;
  @BindString(R.string.invalid_email) String invalidEmail;
  @BindString(R.string.password_empty) String emptyPassword;
  @BindString(R.string.password_length) String passwordTooShort;

  public LoginFragment(){
    // Injection runs in the constructor, so the fields are ready before onCreateView.
    getComponent().injectLoginFragment(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_log_in, container, false);
    ButterKnife.bind(this, view);
    toolbar.setNavigationOnClickListener(new NavigationClickListener());
    // The button starts disabled; only the text watcher enables it, once both fields pass.
    setLoginEnabled(false);

    if (!googleSignInManager.isGoogleSignInAvailable()) {
      googleLoginButton.setVisibility(View.GONE);
    }

    // Both fields use the same watcher type, and it re-checks both fields on every keystroke,
    // since the button depends on the pair.
    emailEditText.addTextChangedListener(new TextChangeWatcher());
    passwordEditText.addTextChangedListener(new TextChangeWatcher());

    emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        // Errors appear only when focus leaves a field, so half-typed text does not show an error.
        if (hasFocus) return;
        validateEmail();
      }
    });

    passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) return;
        validatePassword();
      }
    });

    passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int keyId, KeyEvent keyEvent) {
        // The done key checks only the password to decide whether to submit, and signIn then
        // re-checks both fields; returning true consumes the done action whatever the outcome.
        if(keyId == EditorInfo.IME_ACTION_DONE) {
          if(validatePassword()) {
            signIn();
          }
          return true;
        }
        return false;
      }
    });

    // Keeps the default font for the password field while the transformation masks the typed
    // characters.
    passwordEditText.setTypeface(Typeface.DEFAULT);
    passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
    return view;
  }

  @OnClick(R.id.login_button)
  public void signIn(){
    // The form is checked again here because the done action also reaches this method.
    if(isFormValid()){
      showProgress(R.string.login_fragment_logging_in_progress_message);
      String email = textOf(emailEditText);
      String password = textOf(passwordEditText);
      // The credentials are wrapped in a LoginRequest and dispatched under the action name
      // "a_sign_in", after the progress message is shown.
      dispatcher.dispatch("a_sign_in", new PayloadHolder(new LoginRequest(email, password)));
    }
  }

  @OnClick(R.id.google_login_button)
  public void onGoogleClick() {
    requestPermission(R.string.analytics_google_sign_in_context);
  }

  @OnClick(R.id.facebook_login_button)
  public void onFacebookClick() {
    startAuthentication();
  }

  private String textOf(TextView view) {
    // Null text becomes an empty string, so the request never carries null.
    return view.getText() != null ? view.getText().toString() : "";
  }

  @OnClick(R.id.forgot_password_button)
  public void onForgotPassword() {
    getIntroductionActivity().showForgotPassword();
  }

  private boolean isFormValid() {
    // Both validators run before the results are combined, so both fields show their errors at
    // once; a short-circuit && would skip the password whenever the email fails.
    boolean emailValid = validateEmail();
    boolean passwordValid = validatePassword();
    return emailValid && passwordValid;
  }

  private boolean validateEmail() {
    boolean result;
    // Emptiness is checked first, so an empty field gets the empty message rather than the
    // invalid-format one.
    if (isEmailEmpty()) {
      result = false;
      emailTextInput.setError(emptyEmail);
    } else if (isEmailInvalid()) {
      result = false;
      emailTextInput.setError(invalidEmail);
    } else {
      result = true;
      clearEmailError();
    }
    return result;
  }

  private void clearEmailError() {
    // Disabling the error as well as clearing its text removes the error view from under the
    // field.
    emailTextInput.setErrorEnabled(false);
    emailTextInput.setError(null);
  }

  private boolean validatePassword() {
    boolean result;
    if (isPasswordEmpty()) {
      result = false;
      passwordTextInput.setError(emptyPassword);
    } else if (isPasswordTooShort()) {
      result = false;
      passwordTextInput.setError(passwordTooShort);
    } else {
      result = true;
      clearPasswordError();
    }
    return result;
  }

  private void clearPasswordError() {
    passwordTextInput.setErrorEnabled(false);
    passwordTextInput.setError(null);
  }

  private boolean isEmailEmpty() {
    return StringUtils.isNullOrEmpty(emailEditText.getText());
  }

  private boolean isEmailInvalid() {
    return !Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText()).matches();
  }

  private boolean isPasswordEmpty() {
    return StringUtils.isNullOrEmpty(passwordEditText.getText());
  }

  private boolean isPasswordTooShort() {
    // Fewer than 5 characters is too short: "abcd" fails and "abcde" passes, with no upper limit.
    return passwordEditText.getText().length() < 5;
  }

  private void setLoginEnabled(boolean enable) {
    if (enable) {
      loginButton.setEnabled(true);
    } else {
      loginButton.setEnabled(false);
    }
  }

  private class TextChangeWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // Applies the same checks as the validators but sets no errors; it only clears them and
      // switches the button.
      boolean isPasswordValid = !isPasswordEmpty() && !isPasswordTooShort();
      boolean isEmailValid = !isEmailEmpty() && !isEmailInvalid();

      if (isEmailValid) {
        clearEmailError();
      }

      if (isPasswordValid) {
        clearPasswordError();
      }

      if (isEmailValid && isPasswordValid) {
        setLoginEnabled(true);
      } else {
        setLoginEnabled(false);
      }
    }

    @Override
    public void afterTextChanged(Editable editable) {}
  }

  private class NavigationClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
      // Toolbar navigation behaves like the system back button.
      getActivity().onBackPressed();
    }
  }
}
