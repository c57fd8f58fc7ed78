/*
 * Connects the coordinator's fields, listeners and string resources to the inflated layout, and
 * undoes this in unbind. The constructor looks up each id in the source view and casts it to the
 * field's type. It installs listeners that forward click, editor action, focus change and text
 * change to the coordinator's handler methods. The sign-up view, password view and text watcher
 * are kept in fields because unbind needs those exact references to remove the listeners. Clearing
 * the coordinator reference marks the binding as spent.
 */
package com.dorvevo.everalbumapp.onboarding.multistep.password;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class PasswordRegistrationCoordinator_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private PasswordRegistrationCoordinator coordinator;
    private View signUpView;
    private TextWatcher passwordTextWatcher;
    private View passwordTextView;

    public PasswordRegistrationCoordinator_ViewBinding(final PasswordRegistrationCoordinator target, View source) {
        this.coordinator = target;

        View view;
        // findRequiredView fails with this description if the layout lacks the id. The description
        // names every member tied to the view.
        view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUpButton' and method 'onSignupClick'");
        target.signUpButton = Utils.castView(view, R.id.sign_up, "field 'signUpButton'", Button.class);
        signUpView = view;
        // ButterKnife's debouncing listener ignores repeat clicks in quick succession, so a double
        // tap calls onSignupClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSignupClick();
            }
        });
        target.passwordPromptLayout = Utils.findRequiredView(source, R.id.multi_step_registration_password, "field 'passwordPromptLayout'");
        target.registrationEmailSuccess = Utils.findRequiredViewAsType(source, R.id.registration_email_success, "field 'registrationEmailSuccess'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.onboarding_password_title, "field 'titleTextView'", TextView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.onboarding_password_subtitle, "field 'subtitleTextView'", TextView.class);
        // One view backs the field and all three handlers, so it is looked up once and reused for
        // each listener.
        view = Utils.findRequiredView(source, R.id.password_text, "field 'passwordTextInput', method 'onPasswordEditorAction', method 'onFirstNameFocusChange', and method 'onPasswordTextChanged'");
        target.passwordTextInput = Utils.castView(view, R.id.password_text, "field 'passwordTextInput'", TextInputEditText.class);
        passwordTextView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The coordinator's boolean goes back to the TextView, which skips its default
                // action when the result is true.
                return target.onPasswordEditorAction(textView, actionId, event);
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focused, boolean hasFocus) {
                target.onFirstNameFocusChange(focused, hasFocus);
            }
        });
        // Only onTextChanged forwards; the other two callbacks are required by TextWatcher and do
        // nothing.
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onPasswordTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.password_text_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);

        // The strings come from the source view's resources, so they match the configuration
        // active at bind time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.emptyPassword = res.getString(R.string.password_empty);
        target.passwordLength = res.getString(R.string.password_length);
    }

    @Override
    public void unbind() {
        PasswordRegistrationCoordinator target = this.coordinator;
        // A second unbind throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.coordinator = null;

        // After this the coordinator holds no views; any later view call on these fields throws a
        // NullPointerException.
        target.signUpButton = null;
        target.passwordPromptLayout = null;
        target.registrationEmailSuccess = null;
        target.titleTextView = null;
        target.subtitleTextView = null;
        target.passwordTextInput = null;
        target.passwordInputLayout = null;

        // Listeners are removed through the saved references, since the coordinator's fields are
        // already null.
        signUpView.setOnClickListener(null);
        signUpView = null;
        ((TextView) passwordTextView).setOnEditorActionListener(null);
        passwordTextView.setOnFocusChangeListener(null);
        ((TextView) passwordTextView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordTextView = null;
    }
}
