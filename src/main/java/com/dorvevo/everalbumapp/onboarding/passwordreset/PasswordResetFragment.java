/*
 * Lets the user choose a new password with a reset token supplied through newInstance. Both masked
 * fields feed one watcher, which enables the reset button only when the password has at least five
 * characters and the confirmation matches it exactly. A click, or the keyboard action on the
 * confirmation field, sends the password and token to ResetPasswordPresenter. The presenter is
 * registered between onStart and onStop and answers through ResetPasswordView. On success, the
 * screen is popped through back handling and a success toast is shown.
 */
package com.dorvevo.everalbumapp.onboarding.passwordreset;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.evernet.errors.EvernetError;

public class PasswordResetFragment extends BaseFragment implements ResetPasswordView {

    /**
     * Bundle key for the token. Fragment arguments survive re-creation, so onCreate reads the
     * token from them rather than relying on a field alone.
     */
    private static final String ARG_TOKEN = "PasswordResetFragment.ARG_TOKEN";
    public static String TAG = PasswordResetFragment.class.getSimpleName();

    private ProgressDialog progressDialog;
    private ResetPasswordPresenter presenter;
    private String token;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.passwordText) TextInputEditText passwordText;
    @BindView(R.id.confirmationText) TextInputEditText confirmationText;
    @BindView(R.id.reset_password) Button resetPassword;

    /**
     * Sets the token argument; a fragment created without arguments would get null from
     * getArguments and fail in onCreate.
     */
    public static PasswordResetFragment newInstance(String token) {
        Bundle args = new Bundle();
        args.putString(ARG_TOKEN, token);

        PasswordResetFragment fragment = new PasswordResetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token = getArguments().getString(ARG_TOKEN);
        presenter = new ResetPasswordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_password_reset, container, false);
        ButterKnife.bind(this, view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // One watcher serves both fields, so editing either field re-checks length and match
        // together.
        PasswordWatcher passwordWatcher = new PasswordWatcher();
        passwordText.addTextChangedListener(passwordWatcher);
        confirmationText.addTextChangedListener(passwordWatcher);

        // Each field keeps the default typeface and gets its own transformation that masks the
        // typed characters.
        passwordText.setTypeface(Typeface.DEFAULT);
        passwordText.setTransformationMethod(new PasswordTransformationMethod());
        confirmationText.setTypeface(Typeface.DEFAULT);
        confirmationText.setTransformationMethod(new PasswordTransformationMethod());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Show the keyboard after a short delay.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread about 200 milliseconds after the view is created, and
                // reads passwordText at that moment.
                KeyboardUtils.showKeyboard(passwordText);
            }
        }, 200);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered after super.onStart and removed before super.onStop, so the presenter listens
        // only while the fragment is started.
        presenter.register();
    }

    @Override
    public void onStop() {
        presenter.unregister();
        super.onStop();
    }

    @Override
    public void showProgress() {
        // A new dialog is created for each request, and the field is overwritten each time.
        progressDialog = new ProgressDialog(getContext(), R.style.ProgressBarBlack);
       progressDialog.setMessage(getString(R.string.fragment_reset_password_progress_text));

        if (!DorvevoApp.isDialogSuppressed()) {
            progressDialog.show();
        }
    }

    @Override
    public void onError(EvernetError error) {
        // Dismisses any open dialog before showing the error's message in a long toast.
        hideProgress();
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        hideProgress();
        goBack();
        Toast.makeText(getContext(), getString(R.string.fragment_password_reset_reset_success), Toast.LENGTH_LONG).show();
    }

    private void goBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.reset_password)
    public void onResetPassword() {
        // Only passwordText is sent with the token; the confirmation is compared locally and never
        // passed on.
        presenter.resetPassword(passwordText.getText().toString(), token);
        KeyboardUtils.hideKeyboard(passwordText);
    }

    @OnEditorAction(R.id.passwordText)
    public boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Next or Done on the password field moves focus to the confirmation only when the
        // password has five or more characters; the action is consumed either way.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            if (!isPasswordEmpty() && !isPasswordTooShort()) {
                confirmationText.requestFocus();
            }
            handled = true;
        }
        return handled;
    }

    @OnEditorAction(R.id.confirmationText)
    public boolean onConfirmationEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            // Next or Done on the confirmation field submits when passwordsMatch holds, and the
            // action is consumed either way.
            if (passwordsMatch()) {
                onResetPassword();
            }
            handled = true;
        }
        return handled;
    }

    private boolean isPasswordTooShort() {
        // Counts characters: "abcd" (4) is too short and "abcde" (5) is long enough, and empty
        // text also counts as too short.
        return passwordText.getText().length() < 5;
    }

    private boolean isPasswordEmpty() {
        return StringUtils.isNullOrEmpty(passwordText.getText());
    }

    private boolean passwordsMatch() {
        String password = passwordText.getText().toString();
        String confirmationPassword = confirmationText.getText().toString();
        // The empty check comes first, so two empty fields never count as a match; the comparison
        // is exact and case-sensitive.
        return !isPasswordEmpty() && password.equals(confirmationPassword);
    }

    private class PasswordWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, "abcde" in both fields enables the button, while "abcde" with "abcdE",
            // or "abcd" in both fields, disables it.
            if (!isPasswordTooShort() && passwordsMatch()) {
                resetPassword.setEnabled(true);
            } else {
                resetPassword.setEnabled(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) { }
    }
}
