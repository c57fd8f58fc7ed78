/*
 * Collects first name, last name, email and password for registration, validates them and
 * dispatches a sign-up action carrying the entered values. Text watchers on all four fields
 * recolour the sign-up button and clear errors as fields become valid, while losing focus on a
 * field shows its error. A button click or the keyboard's done action on the password field runs
 * full validation before dispatching. A progress dialog shown at dispatch is dismissed when an
 * auth error event arrives or when the fragment stops, and bus events reach the onEvent handlers
 * only between onResume and onPause.
 */
package com.dorvevo.everalbumapp.signup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.auth.ProfileHolder;
import com.dorvevo.everalbumapp.stores.events.network.users.UserAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.EditCachedUserEvent;
import com.dorvevo.evernet.request.RegistrationRequest;

public class EmailSignUpFragment extends BaseFragment {
    // View Binding
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.first_name_text) TextView firstNameTextView;
    @BindView(R.id.last_name_text) TextView lastNameTextView;
    @BindView(R.id.email_text) TextView emailTextView;
    @BindView(R.id.passwordText) TextView passwordTextView;
    @BindView(R.id.first_name_text_input_layout) TextInputLayout firstNameTextInput;
    @BindView(R.id.last_name_text_input_layout) TextInputLayout lastNameTextInput;
    @BindView(R.id.email_text_input_layout) TextInputLayout emailTextInput;
    @BindView(R.id.password_text_input_layout) TextInputLayout passwordTextInput;
    /**
     * Only its colours follow form validity; it stays clickable, so signUp revalidates every field
     * before dispatching anything.
     */
    @BindView(R.id.sign_up_button) Button signUpButton;

    // Resources Binding
    @BindColor(R.color.dorvevo_gray_1) int buttonTextDisabledColor;
    @BindColor(R.color.dorvevo_gray_3) int buttonDisabledColor;
    @BindColor(R.color.dorvevo_blue) int buttonEnabledColor;
    @BindColor(R.color.white) int buttonTextEnabledColor;

    /**
     * Error messages that the validate methods put into the matching TextInputLayout.
     */
    @BindString(R.string.first_name_empty) String emptyFirstName;
    @BindString(R.string.last_name_empty) String emptyLastName;
    @BindString(R.string.email_empty) String emptyEmail;
    @BindString(R.string.invalid_email) String invalidEmail;
    @BindString(R.string.password_empty) String emptyPassword;
    @BindString(R.string.password_length) String passwordTooShort;

    // Injected Members
    Dispatcher dispatcher;
    AnalyticsManager analytics;
    NetworkActionStore userStore;
    EventBus eventBus;
    UserStore session;

    // Members
    private ProgressDialog progressDialog;

    /**
     * Injection is requested at construction, so the injected members are already set before
     * onResume uses the event bus and session.
     */
    public EmailSignUpFragment() {
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_sign_up, container, false);
        // Binding has to come before any bound view, colour or string below is used.
        ButterKnife.bind(this, view);

        // Starts in the disabled colours because all fields begin empty; FormTextWatcher recolours
        // on each edit.
        setSignUpEnabled(false);

        toolbar.setNavigationOnClickListener(new BackClickListener());
        // Each field gets its own watcher, but every watcher rechecks all four fields, so editing
        // any one of them updates the button.
        firstNameTextView.addTextChangedListener(new FormTextWatcher());
        lastNameTextView.addTextChangedListener(new FormTextWatcher());
        emailTextView.addTextChangedListener(new FormTextWatcher());
        passwordTextView.addTextChangedListener(new FormTextWatcher());

        // Errors are shown only when a field loses focus, because the watchers only clear them; a
        // message therefore appears once the user leaves an invalid field.
        firstNameTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused)
                    validateFirstName();
            }
        });

        lastNameTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused)
                    validateLastName();
            }
        });

        emailTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused)
                    validateEmail();
            }
        });

        passwordTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (!focused)
                    validatePassword();
            }
        });

        // The done action checks only the password here; signUp then validates every field again.
        // Returning true consumes the action, and other action ids fall through to default
        // handling.
        passwordTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validatePassword())
                        signUp();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the onEvent handlers run only while the
        // fragment is resumed.
        eventBus.register(this);
        // refresh runs only when the session is both logged in and synced.
        if ((session.isLoggedIn()) && session.isUserSynced()) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        // A dialog from a pending sign-up is dismissed here so it does not stay on screen after
        // the fragment stops.
        dismissProgress();
        super.onStop();
    }

    /**
     * Reached from the button through the binding's click listener and from the password done
     * action. Nothing is dispatched while any field fails, and the dialog stays up until an auth
     * error event or onStop dismisses it.
     */
    @OnClick(R.id.sign_up_button)
    public void signUp() {
        if (validateForm()) {
            progressDialog = ProgressDialog.show(getContext(), null, "Signing up...");
            RegistrationRequest request = new RegistrationRequest(firstNameTextView.getText().toString(),
                              lastNameTextView.getText().toString(),
                              emailTextView.getText().toString(),
                              passwordTextView.getText().toString());

            // Dispatch returns no result here; the only outcome this fragment handles is a
            // UserAuthErrorEvent from the bus.
            dispatcher.dispatch("action_sign_up", new ProfileHolder(request));
        }
    }

    private boolean validateForm() {
        // Each validator's result goes into its own local instead of a short-circuit chain, so
        // every invalid field shows its error at once, not just the first.
        boolean firstNameValid = validateFirstName();
        boolean lastNameValid = validateLastName();
        boolean emailValid = validateEmail();
        boolean passwordValid = validatePassword();

        return (firstNameValid && lastNameValid && emailValid && passwordValid);
    }

    /**
     * Emptiness is checked before length, so an empty field gets the empty-password message rather
     * than the too-short one.
     */
    private boolean validatePassword() {
        if (isPasswordEmpty()) {
            passwordTextInput.setError(emptyPassword);
        } else if (isPasswordTooShort()) {
            passwordTextInput.setError(passwordTooShort);
        } else {
            clearError(passwordTextInput);
            return true;
        }

        return false;
    }

    /**
     * Emptiness is checked first, so an empty field gets the empty-email message rather than the
     * invalid-email one.
     */
    private boolean validateEmail() {
        if (isEmailEmpty()) {
            emailTextInput.setError(emptyEmail);
        } else if (isEmailMalformed()) {
            emailTextInput.setError(invalidEmail);
        } else {
            clearError(emailTextInput);
            return true;
        }

        return false;
    }

    private boolean validateLastName() {
        if (isLastNameEmpty()) {
            lastNameTextInput.setError(emptyLastName);
            return false;
        }

        clearError(lastNameTextInput);
        return true;
    }

    private boolean validateFirstName() {
        if (isFirstNameEmpty()) {
            firstNameTextInput.setError(emptyFirstName);
            return false;
        }

        clearError(firstNameTextInput);
        return true;
    }

    /**
     * Turning error display off as well as clearing the text removes the error line from the
     * layout.
     */
    private void clearError(TextInputLayout layout) {
        layout.setErrorEnabled(false);
        layout.setError(null);
    }

    private boolean isFirstNameEmpty() {
        return StringUtils.isNullOrEmpty(firstNameTextView.getText());
    }

    private boolean isLastNameEmpty() {
        return StringUtils.isNullOrEmpty(lastNameTextView.getText());
    }

    private boolean isEmailEmpty() {
        return StringUtils.isNullOrEmpty(emailTextView.getText());
    }

    private boolean isEmailMalformed() {
        // matches requires the whole text to fit the platform's EMAIL_ADDRESS pattern, not only
        // part of it.
        return !Patterns.EMAIL_ADDRESS.matcher(emailTextView.getText()).matches();
    }

    private boolean isPasswordEmpty() {
        return StringUtils.isNullOrEmpty(passwordTextView.getText());
    }

    private boolean isPasswordTooShort() {
        // Four characters or fewer is too short, so "abcd" fails and "abcde" passes; callers check
        // emptiness first.
        return passwordTextView.getText().length() <= 4;
    }

    /**
     * Closes the progress dialog, then shows the error's localized message as a short toast.
     */
    public void onEvent(UserAuthErrorEvent event) {
        dismissProgress();
        Toast.makeText(getContext(), event.getEvernetError().getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only text and background colours change; the button's enabled state is left as it is.
     */
    private void setSignUpEnabled(boolean isEnabled) {
        if (isEnabled) {
            signUpButton.setTextColor(buttonTextEnabledColor);
            signUpButton.setBackgroundColor(buttonEnabledColor);
        } else {
            signUpButton.setTextColor(buttonTextDisabledColor);
            signUpButton.setBackgroundColor(buttonDisabledColor);
        }
    }

    /**
     * An edit to the cached user triggers refresh, whose body here does nothing.
     */
    public void onEvent(EditCachedUserEvent event) {
        refresh();
    }

    protected void refresh() {
        // Intentionally empty
    }

    public void dismissProgress() {
        // The dialog is null until signUp first passes validation and may already be dismissed, so
        // both are checked.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rechecks all four fields on every text change, clears errors only on fields that are now
     * valid and never sets an error itself. Button colours turn to enabled only when all four
     * pass.
     */
    private class FormTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            boolean firstNameValid = (!isFirstNameEmpty());
            boolean lastNameValid = (!isLastNameEmpty());
            boolean emailValid = (!isEmailEmpty() && !isEmailMalformed());
            boolean passwordValid = (!isPasswordEmpty() && !isPasswordTooShort());

            if (firstNameValid) clearError(firstNameTextInput);
            if (lastNameValid) clearError(lastNameTextInput);
            if (emailValid) clearError(emailTextInput);
            if (passwordValid) clearError(passwordTextInput);

            if (firstNameValid && lastNameValid && emailValid && passwordValid) {
                setSignUpEnabled(true);
            } else {
                setSignUpEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The toolbar's navigation icon hands off to the activity's back handling.
            getActivity().onBackPressed();
        }
    }
}
