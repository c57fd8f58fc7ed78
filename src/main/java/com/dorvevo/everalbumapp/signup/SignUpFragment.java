/*
 * Runs the main sign-up screen, which offers Facebook and Google sign-in plus links to the email
 * sign-up and login screens of SignUpActivity. A successful provider login starts a timer, shows a
 * progress dialog and dispatches a sign-in action carrying the provider token. Results come back
 * as bus events, which the fragment is registered for between onResume and onPause. An error event
 * closes the dialog, logs analytics and shows a toast. A user event closes the dialog, logs a
 * registration or login, and asks the activity to move on to onboarding or home.
 */
package com.dorvevo.everalbumapp.signup;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.permissions.PermissionsManager;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.network.auth.AccessToken;
import com.dorvevo.everalbumapp.stores.actions.network.auth.LoginToken;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.users.SocialAuthErrorEvent;
import com.dorvevo.everalbumapp.stores.events.user.EditCachedUserEvent;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.evernet.errors.EvernetError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.segment.analytics.Properties;

import java.util.Arrays;

import javax.inject.Inject;


public class SignUpFragment extends BaseFragment {

    public static final String TAG = "SignUpFragment";

    @Inject EventBus eventBus;
    @Inject Dispatcher actionCreator;
    @Inject UserStore userStore;
    @Inject NetworkActionStore networkStore;
    @Inject GooglePlayServicesManager playServicesManager;
    @Inject PermissionsManager permissionsManager;
    @Inject AnalyticsManager analyticsManager;

    @Bind(R.id.facebook_login_button) LoginButton facebookLoginButton;
    @Bind(R.id.google_login_button) SignInButton googleSigninButton;

    private CallbackManager callbackManager;
    private ProgressDialog progressDialog;
    /**
     * Wall-clock start of the current sign-in attempt, set by startTiming and used to compute the
     * load_time sent with analytics events.
     */
    private long startTime;

    /**
     * Set while the contacts permission prompt is open, so the next onResume can log the answer
     * and retry Google sign-in.
     */
    private boolean askingForContactPermission;

    // ***** Constructor

    public SignUpFragment() {
        // Injection happens in the constructor, so every @Inject field is set before any lifecycle
        // callback runs.
        getComponent().inject(this);
    }

    // ***** Lifecycle Methods

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result goes to both the Facebook callback manager and the Play services
        // manager, so both the Facebook login and the Google flow can finish through this
        // fragment.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        playServicesManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        ButterKnife.bind(this, view);

        // Setting the fragment makes the Facebook login report back to this fragment's
        // onActivityResult rather than the activity's. The callback manager created below must
        // exist before any such result arrives.
        facebookLoginButton.setFragment(this);
        facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton.registerCallback(callbackManager, getFacebookCallback());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);

        checkPlayServicesAndPermissions();

        // A user already in the store is treated as a finished sign-in, which sends the screen on
        // to onboarding or home.
        if (userStore.isLoggedIn()) {
            onUserAuth(userStore.getUser());
        }
    }

    public void checkPlayServicesAndPermissions() {
        if (playServicesManager.hasPlayServices()) {
            googleSigninButton.setVisibility(View.VISIBLE);
        } else {
            googleSigninButton.setVisibility(View.GONE);
        }

        // The flag is cleared before use, so the result is logged and the retry made only once per
        // request. If permission was granted, onClickGoogleSignIn runs again and now reaches the
        // token request.
        if (askingForContactPermission) {
            askingForContactPermission = false;

            boolean granted = permissionsManager.isContactsGranted();
            analyticsManager.handleContactPermissions("sign_in:google", granted);
            if (granted) {
                onClickGoogleSignIn();
            }
        }
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        // Pairs with the register call in onResume, so the bus handlers below are registered only
        // while the fragment is resumed.
        playServicesManager.cleanUpGoogleSignin();
        super.onPause();
    }

    // ***** Facebook Signup

    @NonNull
    private FacebookCallback<LoginResult> getFacebookCallback() {
        return new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                startTiming();

                progressDialog = ProgressDialog.show(getContext(), null,
                        getString(R.string.connecting_with_facebook));

                // The Facebook access token is wrapped in a LoginToken under
                // action_facebook_sign_in, while the Google path wraps its token in an AccessToken
                // under action_google_sign_in.
                actionCreator.dispatch("action_facebook_sign_in",
                        new LoginToken(loginResult.getAccessToken().getToken()));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }
        };
    }

    // ***** UI Callbacks

    @OnClick(R.id.sign_up_button)
    public void signUpButtonPressed() {
        ((SignUpActivity) getActivity()).showEmailSignUpScreen();
    }

    @OnClick(R.id.login_button)
    public void loginButtonPressed() {
        ((SignUpActivity) getActivity()).showLoginScreen();
    }

    // ***** Google signup

    @OnClick(R.id.google_login_button)
    public void onClickGoogleSignIn() {
        // Without contacts permission, this makes the request and sets the flag. Nothing else
        // happens until checkPlayServicesAndPermissions sees the answer on resume.
        if (!permissionsManager.isContactsGranted()) {
            askingForContactPermission = true;
            permissionsManager.requestContactsPermission(this);

        } else {
            playServicesManager.getGoogleToken(this,
                    new SocialImporter.SocialImportCallback<String, Throwable>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // The manager gets the first chance to deal with the error. Only when
                            // it returns false is the generic Google connection error shown as a
                            // long toast.
                            boolean handled = playServicesManager.handleGoogleError(throwable,
                                    SignUpFragment.this);
                            if (!handled) {
                                Toast.makeText(getContext(), R.string.error_connecting_to_google,
                                        Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);

                            // As with Facebook, the timer starts only once the token is in hand,
                            // so load_time covers the app's own sign-in request.
                            startTiming();
                            progressDialog = ProgressDialog.show(getContext(), null,
                                    getString(R.string.connecting_with_google));

                            actionCreator.dispatch("action_google_sign_in",
                                    new AccessToken(result));
                        }
                    });
        }
    }

    // ***** Events

    @EventBusListener
    @SuppressWarnings("unused")
    public void onEvent(SocialAuthErrorEvent event) {

        removeLoadingView();

        // Example: if startTiming ran at 10000 ms and the event arrives at 12500 ms, load_time is
        // 2500.
        long loadTime = System.currentTimeMillis() - startTime;

        //noinspection ThrowableResultOfMethodCallIgnored
        EvernetError error = event.getEvernetError();

        // The provider is facebook or picasa (Google)
        switch (event.getProvider()) {
            // The provider string decides auth_type: facebook maps to facebook and picasa maps to
            // google. Any other provider skips tracking but still gets the toast below.
            case "facebook":
                analyticsManager.trackSegment("registration:error", false, new Properties()
                        .putValue("auth_type", "facebook")
                        .putValue("reason", error.getLocalizedMessage())
                        .putValue("load_time", loadTime));
                break;

            case "picasa":
                analyticsManager.trackSegment("registration:error", false, new Properties()
                        .putValue("auth_type", "google")
                        .putValue("reason", error.getLocalizedMessage())
                        .putValue("load_time", loadTime));
                break;

            default:
                break;
        }

        // Shows the first server-supplied error when the body has one. Otherwise it falls back to
        // the transport message.
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    public void removeLoadingView() {
        // Does nothing when no dialog is showing. Nulling the field makes a second call a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @EventBusListener
    @SuppressWarnings("unused")
    public void onEvent(EditCachedUserEvent event) {
        CurrentUser currentUser = event.getUser();
        onUserAuth(currentUser);
    }

    protected void onUserAuth(CurrentUser currentUser) {

        long loadTime = System.currentTimeMillis() - startTime;

        removeLoadingView();

        assert currentUser != null;
        analyticsManager.identify(currentUser);

        // A Facebook access token on the user marks a Facebook sign-in; a user without one is
        // reported as google. New registrations send the registration event with the id as a
        // string, the email and loadTime, while returning users send only a login event.
        if (currentUser.getFacebookAccessToken() != null) {
            if (currentUser.getNewRegistration()) {
                analyticsManager.handleRegistrationEvent("facebook",
                        String.valueOf(currentUser.getId()), currentUser.getEmail(), false, loadTime);
            } else {
                analyticsManager.handleLoginEvent("facebook", false);
            }
        } else {
            if (currentUser.getNewRegistration()) {
                analyticsManager.handleRegistrationEvent("google",
                        String.valueOf(currentUser.getId()), currentUser.getEmail(), false, loadTime);
            } else {
                analyticsManager.handleLoginEvent("google", false);
            }
        }

        // Navigation is skipped when the fragment is no longer attached. Otherwise new
        // registrations go to onboarding and returning users go to home, which may first ask for
        // storage permission.
        if (getActivity() != null) {
            SignUpActivity activity = ((SignUpActivity) getActivity());
            if (currentUser.getNewRegistration()) {
                activity.advanceToOnboarding();
            } else {
                activity.advanceToHomeActivity();
            }
        }
    }

    // ***** Helper Methods

    public void startTiming() {
        startTime = System.currentTimeMillis();
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }
}
