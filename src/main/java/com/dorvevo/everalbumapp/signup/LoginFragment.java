/*
 * Runs the email login screen. Typing re-checks both fields and toggles the login button; pressing
 * it validates again with inline errors, shows a progress dialog and dispatches a sign-in action.
 * The fragment listens to the event bus only between onResume and onPause. An auth error dismisses
 * the dialog, logs and shows a toast, while a cached-user event, or a user already logged in on
 * resume, leads to onUserAuth and on to onboarding or home.
 */
package com.dorvevo.everalbumapp.signup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.TextUtils;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.auth.PayloadHolder;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.users.UserAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.EditCachedUserEvent;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.request.LoginRequest;
import com.segment.analytics.Properties;

import javax.inject.Inject;


public class LoginFragment extends BaseFragment {
    public static final String TAG = "LoginFragment";

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.email_text) TextView emailTextView;
    @Bind(R.id.passwordText) TextView passwordTextView;
    @Bind(R.id.email_text_input_layout) TextInputLayout emailTextInput;
    @Bind(R.id.password_text_input_layout) TextInputLayout passwordTextInput;
    @Bind(R.id.login_button) Button loginButton;

    @BindColor(R.color.dorvevo_gray_1) int buttonTextDisabledColor;
    @BindColor(R.color.white) int buttonTextEnabledColor;
    @BindString(R.string.email_empty) String emptyEmail;
    @BindString(R.string.invalid_email) String invalidEmail;
    @BindString(R.string.password_empty) String emptyPassword;
    @BindString(R.string.password_length) String passwordTooShort;

    @Inject Dispatcher actionCreator;
    @Inject NetworkActionStore networkStore;
    @Inject EventBus eventBus;
    @Inject AnalyticsManager analyticsManager;
    @Inject UserStore userStore;

    private ProgressDialog progressDialog;

    /**
     * Injection happens in the constructor, so the injected fields are set before any lifecycle
     * callback runs.
     */
    public LoginFragment() {
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_log_in, container, false);
        ButterKnife.bind(this, rootView);

        toolbar.setNavigationOnClickListener(new BackButtonOnClick());

        // Each field gets its own watcher, but both run the same check over both fields, so
        // editing either one re-evaluates the button.
        emailTextView.addTextChangedListener(new SignUpTextWatcher());
        passwordTextView.addTextChangedListener(new SignUpTextWatcher());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
        // If the store already holds a logged-in user, the screen advances at once rather than
        // waiting for an event. Otherwise any leftover progress dialog is dismissed.
        if(userStore.isLoggedIn()) {
            onUserAuth(userStore.getUser());
        } else {
            removeLoadingView();
        }
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @OnClick(R.id.login_button)
    public void signIn() {
        // Nothing is dispatched when validation fails, and the errors set by checkSignUpProperties
        // stay visible on the input layouts.
        if (checkSignUpProperties()) {
            progressDialog = ProgressDialog.show(getContext(), null, "Logging in...");

            String email = emailTextView.getText().toString();
            String pwd = passwordTextView.getText().toString();
            LoginRequest loginRequest = new LoginRequest(email, pwd);
            // This method does not wait for a result; the event handlers below dismiss the dialog
            // stored above.
            actionCreator.dispatch("a_sign_in", new PayloadHolder(loginRequest));
        }
    }

    @OnClick(R.id.need_account_button)
    public void onNeedAccount(){
        ((SignUpActivity) getActivity()).needsUserAccount();
    }

    /**
     * Checks the email first, and checks the password only once the email passes, so a stale
     * password error is left as is while the email is wrong. Example: a valid email with password
     * "abcd" fails on length 4 and shows passwordTooShort; "abcde" passes and the method returns
     * true.
     */
    private boolean checkSignUpProperties() {
        boolean isValid = false;
        if (isEmailEmpty()) {
            emailTextInput.setError(emptyEmail);
        } else if (isEmailInvalid()) {
            emailTextInput.setError(invalidEmail);
        } else {
            // Disabling error display and then setting a null error removes both the message and
            // the space it reserves under the field.
            emailTextInput.setErrorEnabled(false);
            emailTextInput.setError(null);
            if (isPasswordEmpty()) {
                passwordTextInput.setError(emptyPassword);
            } else if (isPasswordInvalid()) {
                passwordTextInput.setError(passwordTooShort);
            } else {
                passwordTextInput.setErrorEnabled(false);
                passwordTextInput.setError(null);
                isValid = true;
            }
        }
        return isValid;
    }

    private boolean isEmailEmpty() {
        return TextUtils.isEmpty(emailTextView.getText());
    }

    private boolean isEmailInvalid() {
        // Matches the whole text against Android's email pattern. Both callers test emptiness
        // first and short-circuit, so this runs only on non-empty text.
        return !Patterns.EMAIL_ADDRESS.matcher(emailTextView.getText()).matches();
    }

    private boolean isPasswordEmpty() {
        return TextUtils.isEmpty(passwordTextView.getText());
    }

    private boolean isPasswordInvalid() {
        // Counts characters, so 5 is the shortest accepted length: 4 is invalid, 5 is valid.
        return passwordTextView.getText().length() < 5;
    }

    private class BackButtonOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    }

    private class SignUpTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //unused
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the same rules as checkSignUpProperties but sets no error messages, so while
            // typing the user only sees the button change state.
            if (!isEmailEmpty() && !isEmailInvalid() &&!isPasswordEmpty() && !isPasswordInvalid()) {
                loginButton.setTextColor(buttonTextEnabledColor);
                loginButton.setEnabled(true);
            } else {
                loginButton.setTextColor(buttonTextDisabledColor);
                loginButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //unused
        }
    }

    @EventBusListener
    public void onEvent(UserAuthErrorEvent error) {
        removeLoadingView();
        EvernetError retrofitError = error.getEvernetError();
        // The tracked reason comes from getLocalizedMessage, a separate call from the getMessage
        // text shown to the user.
        analyticsManager.trackSegment("login:error", false,
                new Properties()
                        .putValue("auth_type", "email")
                        .putValue("reason", retrofitError.getLocalizedMessage()));
        // The message is the first server error when the body holds one, else the transport
        // message. Only the first server error is ever displayed.
        Toast.makeText(getContext(), retrofitError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @EventBusListener
    public void onEvent(EditCachedUserEvent event) {
        CurrentUser user = event.getUser();
        onUserAuth(user);
    }

    /**
     * Reached from onResume and from the cached-user event. The activity check skips navigation
     * when the fragment is detached. Otherwise getNewRegistration picks onboarding for a new
     * registration and home for anyone else, and the cast requires the host to be a
     * SignUpActivity.
     */
    protected void onUserAuth(CurrentUser user) {
        removeLoadingView();
        analyticsManager.identify(user);
        analyticsManager.handleLoginEvent("email", false);
        if (getActivity() != null) {

            SignUpActivity activity = (SignUpActivity)getActivity();
            if(user.getNewRegistration()){
                activity.advanceToOnboarding();
            } else {
                activity.advanceToHomeActivity();
            }
        }
    }

    public void removeLoadingView() {
        // Both checks make this a no-op when there is no dialog or it is already gone, and
        // clearing the field keeps repeat calls no-ops.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
