/*
 * Lets the user request a password reset by email and reports the outcome. The fragment collects
 * the address, passes it to RequestPasswordResetPresenter, and receives results through the
 * RequestPasswordResetView callbacks. The reset button is enabled only while the text is a
 * non-empty address that matches the platform pattern, and the keyboard action submits under the
 * same test. The presenter is created in onCreate and registered between onStart and onStop. On
 * success, the host IntroductionActivity switches to the confirmation screen.
 */
package com.dorvevo.everalbumapp.onboarding.passwordreset;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.KeyboardUtils;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.StringUtils;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.onboarding.IntroductionActivity;
import com.dorvevo.evernet.errors.EvernetError;

public class ForgotPasswordFragment extends BaseFragment implements RequestPasswordResetView {

    public static String TAG = ForgotPasswordFragment.class.getSimpleName();
    private RequestPasswordResetPresenter presenter;

    /**
     * A new dialog is created on each showProgress call. The field stays null until the first
     * request, which is why hideProgress checks it.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.email) TextInputEditText email;
    @BindView(R.id.reset_password) Button resetPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar on Lollipop and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colours the whole activity window's status bar, and nothing in this class restores
            // the colour when the fragment leaves.
            getActivity().getWindow().setStatusBarColor(Color.WHITE);
        }

        presenter = new RequestPasswordResetPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, view);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Re-checks the button state on every edit; until the first edit, the button keeps
        // whatever enabled state the layout gives it.
        email.addTextChangedListener(new EmailWatcher());
        KeyboardUtils.showKeyboard(email);

        return view;
    }

    @Override
    public void onStart() {
        // Registration spans the started state only: the presenter is added before super.onStart
        // and removed in onStop.
        presenter.register();
        super.onStart();
    }

    @Override
    public void onStop() {
        presenter.unregister();
        super.onStop();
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
        returnToIntroduction();
    }

    /**
     * Requires the host to be an IntroductionActivity; any other host raises a ClassCastException
     * on the cast.
     */
    private void returnToIntroduction() {
        ((IntroductionActivity) getActivity()).showForgotPasswordConfirmation();
    }

    @Override
    public void showProgress() {
        progressDialog = new ProgressDialog(getContext(), R.style.ProgressBarBlack);
        progressDialog.setMessage(getString(R.string.fragment_forgot_password_progress_text));

        // When dialogs are suppressed, the dialog is still built and assigned, so later
        // hideProgress calls find a non-null dialog to dismiss.
        if (!DorvevoApp.isDialogSuppressed()) {
            progressDialog.show();
        }
    }

    @OnClick(R.id.reset_password)
    public void onResetPassword() {
        // The presenter calls showProgress synchronously inside requestReset, so the dialog exists
        // before the keyboard is hidden.
        presenter.requestReset(email.getText().toString());
        KeyboardUtils.hideKeyboard(email);
    }

    @OnEditorAction(R.id.email)
    public boolean onEmailEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Both Next and Done try to submit. Returning true consumes the action even when the
        // address fails the check, so the keyboard's default handling never runs for these two
        // actions.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            if (!isEmailEmpty() && !isEmailInvalid()) {
                onResetPassword();
            }
            handled = true;
        }
        return handled;
    }

    boolean isEmailEmpty() {
        return StringUtils.isNullOrEmpty(email.getText());
    }

    boolean isEmailInvalid() {
        return !android.util.Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches();
    }

    private class EmailWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isEmailEmpty() && !isEmailInvalid()) {
                resetPassword.setEnabled(true);
            } else {
                resetPassword.setEnabled(false);
            }
        }
        @Override
        public void afterTextChanged(Editable s) { }
    }
}
