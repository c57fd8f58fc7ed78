/*
 * Hosts the sign-up flow as one activity that swaps three fragments inside a single container: a
 * main sign-up screen, a login screen and an email sign-up screen. The uiState field records which
 * screen is shown. Every public navigation method first sets uiState and then calls
 * navigateToFragment, which picks or lazily creates the matching fragment and replaces the
 * container with a slide animation. Back presses are handled by hand against uiState. A user who
 * is already logged in skips the screens and goes to the home activity, passing through a storage
 * permission request when needed.
 */
package com.dorvevo.everalbumapp.signup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.IntDef;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.activities.HomeActivity;
import com.dorvevo.everalbumapp.onboarding.OnboardingActivity;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.stores.UserStore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Inject;

public class SignUpActivity extends BaseActivity {

    @Bind(R.id.container) FrameLayout container;

    private SignUpFragment signUpFragment;
    private LoginFragment loginFragment;
    private EmailSignUpFragment emailSignUpFragment;

    @IntDef({FORWARD, BACKWARDS})
    @Retention(RetentionPolicy.CLASS)
    public @interface TransitionDirection {
    }

    /**
     * Written to the Bundle so that recreation keeps the screen that was showing.
     */
    private
    @UiState
    int uiState;
    @IntDef({SIGNUP, LOGIN, EMAIL_SIGNUP})
    @Retention(RetentionPolicy.CLASS)
    public @interface UiState {
    }

    public static final int SIGNUP = 0;
    public static final int LOGIN = 1;
    public static final int EMAIL_SIGNUP = 2;

    public static final int FORWARD = 0;
    public static final int BACKWARDS = 1;

    private static final String KEY_UI_STATE = "uiState";

    @Inject
    UserStore userStore;
    @Inject
    PermissionsManager permissionsManager;
    @Inject
    AnalyticsManager analyticsManager;

    boolean isRequestingPermissions = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }

        appComponent().inject(this);

        // When the user is already logged in, no layout is set and ButterKnife is not bound, so
        // container stays null on this path.
        if (userStore.isLoggedIn()) {
            advanceToHomeActivity();
        } else {
            setContentView(R.layout.activity_sign_up);
            ButterKnife.bind(this);

            // Only a fresh start adds the first fragment. On recreation the fragment manager
            // restores the fragment that was shown, and only uiState has to be read back,
            // defaulting to SIGNUP if the key is missing.
            if (savedInstanceState == null) {
                uiState = SIGNUP;
                navigateToFragment(FORWARD);
            } else {
                uiState = savedInstanceState.getInt(KEY_UI_STATE, SIGNUP);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_UI_STATE, uiState);
    }

    @Override
    public void onBackPressed() {

        hideKeyboard();

        // Both secondary screens return to SIGNUP with the reverse slide. For example, pressing
        // back on LOGIN shows SIGNUP sliding in from the left, and a second back press falls
        // through to the default back handling.
        if (uiState == EMAIL_SIGNUP) {
            uiState = SIGNUP;
            navigateToFragment(BACKWARDS);
        } else if (uiState == LOGIN) {
            uiState = SIGNUP;
            navigateToFragment(BACKWARDS);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the soft keyboard before the screen changes, using the window token of the content
     * root.
     */
    private void hideKeyboard() {
        View view = findViewById(android.R.id.content);
        IBinder windowToken = view.getWindowToken();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    private void navigateToFragment(@TransitionDirection int direction) {

        Fragment fragment = null;
        String tag = null;

        // Each fragment is created at most once per activity instance and reused on later visits,
        // so returning to a screen shows the same fragment object.
        if (uiState == SIGNUP) {
            if (signUpFragment == null) {
                signUpFragment = new SignUpFragment();
            }
            fragment = signUpFragment;
            tag = SignUpFragment.TAG;

        } else if (uiState == EMAIL_SIGNUP) {
            if (emailSignUpFragment == null) {
                emailSignUpFragment = new EmailSignUpFragment();
            }
            fragment = emailSignUpFragment;
            tag = "EmailSignUpFragment";

        } else if (uiState == LOGIN) {
            if (loginFragment == null) {
                loginFragment = new LoginFragment();
            }
            fragment = loginFragment;
            tag = "LoginFragment";
        }

        navigateToFragment(fragment, direction, tag);
    }

    private void navigateToFragment(Fragment fragment, @TransitionDirection int direction, String tag) {

        // replace removes whatever fragment is in the container, and commit without addToBackStack
        // leaves the back stack empty, which is why onBackPressed walks uiState itself.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (direction == FORWARD) {
            ft.setCustomAnimations(
                    R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else {
            ft.setCustomAnimations(
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }

        ft.replace(R.id.container, fragment, tag)
                .commit();
    }

    public void showEmailSignUpScreen() {
        uiState = EMAIL_SIGNUP;
        navigateToFragment(FORWARD);
    }

    /**
     * Switches to the login screen with the backwards slide, while showLoginScreen uses the
     * forward slide.
     */
    public void userHasAccount() {
        uiState = LOGIN;
        navigateToFragment(BACKWARDS);
    }

    public void needsUserAccount() {
        uiState = EMAIL_SIGNUP;
        navigateToFragment(BACKWARDS);
    }

    public void showLoginScreen() {
        uiState = LOGIN;
        navigateToFragment(FORWARD);
    }

    public void advanceToOnboarding() {
        Intent intent = new Intent(this, OnboardingActivity.class);
        startActivity(intent);
        finish();
    }

    public void advanceToHomeActivity() {
        // Without storage permission, this starts the request and sets the flag. onResume then
        // opens the home activity once the prompt closes, whatever the user chose.
        if (!permissionsManager.isStorageGranted()) {
            isRequestingPermissions = true;
            permissionsManager.requestStoragePermission(this);

        } else {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag makes this branch run once, on the first resume after the storage request. The
        // result is logged under log_in, and home opens whether or not access was granted.
        if (isRequestingPermissions) {
            isRequestingPermissions = false;

            boolean granted = permissionsManager.isStorageGranted();
            analyticsManager.handleStoragePermissions("log_in", granted);

            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns null until navigateToFragment has created this fragment, for example after the
     * activity is recreated from a saved Bundle.
     */
    public SignUpFragment getSignUpFragment() {
        return signUpFragment;
    }

    public LoginFragment getLoginFragment() {
        return loginFragment;
    }
}
