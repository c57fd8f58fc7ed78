/*
 * Wires a LoginFragment to its inflated layout. The constructor looks up each required view under
 * source and stores the typed ones in the fragment's fields. It attaches click listeners that call
 * signIn, onGoogleClick, onFacebookClick and onForgotPassword, and copies four validation messages
 * from resources into the fragment. It keeps its own references to the four clickable views so
 * unbind can detach their listeners. unbind clears the fragment fields and may be called only
 * once.
 */
package com.dorvevo.everalbumapp.onboarding;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already cleared.
     */
    private LoginFragment target;

    /**
     * Held here because the Facebook and forgot-password views have no fragment field, yet their
     * listeners must still be removed.
     */
    private View loginButtonView;
    private View googleLoginButtonView;
    private View facebookLoginButtonView;
    private View forgotPasswordView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch surfaces at bind time rather than as a null field later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailEditText'", TextView.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordText, "field 'passwordEditText'", EditText.class);
        target.emailTextInput = Utils.findRequiredViewAsType(source, R.id.email_text_input_layout, "field 'emailTextInput'", TextInputLayout.class);
        target.passwordTextInput = Utils.findRequiredViewAsType(source, R.id.password_text_input_layout, "field 'passwordTextInput'", TextInputLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'signIn'");
        target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", Button.class);
        loginButtonView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap calls signIn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signIn();
            }
        });

        view = Utils.findRequiredView(source, R.id.google_login_button, "field 'googleLoginButton' and method 'onGoogleClick'");
        // googleLoginButton is stored as a plain View, with no cast.
        target.googleLoginButton = view;
        googleLoginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGoogleClick();
            }
        });

        // Only the listener is bound here; the fragment holds no field for this view.
        view = Utils.findRequiredView(source, R.id.facebook_login_button, "method 'onFacebookClick'");
        facebookLoginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFacebookClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.forgot_password, "method 'onForgotPassword'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onForgotPassword();
            }
        });

        // The strings are read once, from the source view's context, at bind time.
        Resources res = source.getContext().getResources();
        target.emptyEmail = res.getString(R.string.email_empty);
        target.invalidEmail = res.getString(R.string.invalid_email);
        target.emptyPassword = res.getString(R.string.password_empty);
        target.passwordTooShort = res.getString(R.string.password_length);
    }

    @Override public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.emailEditText = null;
        target.passwordEditText = null;
        target.emailTextInput = null;
        target.passwordTextInput = null;
        target.loginButton = null;
        target.googleLoginButton = null;

        // Listener removal uses this binding's own references, which is how the two listener-only
        // views are still reachable here.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        googleLoginButtonView.setOnClickListener(null);
        googleLoginButtonView = null;
        facebookLoginButtonView.setOnClickListener(null);
        facebookLoginButtonView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
    }
}
