/*
 * Runs Facebook login with a fixed set of read permissions, either to sign in or to connect
 * Facebook as an import source. Each start method sets the importing flag and registers a callback
 * before it launches login. The host must forward its onActivityResult here so the callback
 * manager can deliver the outcome. On success the token is posted in an event and then dispatched
 * as an import activation or as a sign-in; cancel and error post only an event.
 */
package com.dorvevo.everalbumapp.social.auth;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.c.sharing.SharePayload;
import com.dorvevo.everalbumapp.social.events.FacebookAuthResultEvent;
import com.dorvevo.everalbumapp.stores.actions.network.auth.LoginToken;
import com.dorvevo.everalbumapp.stores.actions.payloads.PayloadAction;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;

/**
 * Facebook login for the app: sign-in from the auth screens (authenticate) and the Facebook
 * import source (launchFacebookAuth). Each result is posted as a FacebookAuthResultEvent; a token
 * is then dispatched as a sign-in or as an import source activation.
 */
public class AuthResultHelper {
    /**
     * Sign-in and import both ask for the same three permissions.
     */
    private static final List<String> PERMISSIONS = Arrays.asList("public_profile", "email", "user_photos");

    private final Dispatcher dispatcher;
    private final EventBus eventBus;
    /**
     * One callback manager per helper; results reach the callback only if onActivityResult is
     * forwarded to this instance.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Read when the result arrives, not when login starts, so the most recent start method decides
     * how a pending result is used.
     */
    private boolean importing;

    public AuthResultHelper(Dispatcher dispatcher, EventBus eventBus) {
        this.dispatcher = dispatcher;
        this.eventBus = eventBus;
    }

    public void authenticate(Fragment fragment) {
        importing = false;
        register();
        // The flag and the callback are set before login launches, because the result is read
        // through them.
        LoginManager.getInstance().logInWithReadPermissions(fragment, PERMISSIONS);
    }

    public void launchFacebookAuth(Activity activity) {
        importing = true;
        register();
        LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isConnected() {
        // Checks the SDK's current token, which may come from an earlier login.
        return AccessToken.getCurrentAccessToken() != null;
    }

    public void logOut() {
        // Logging out is skipped when there is no current token.
        if (isConnected()) {
            LoginManager.getInstance().logOut();
        }
    }

    private void register() {
        // Runs on every start, registering a new callback on this helper's callback manager each
        // time.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                String token = result.getAccessToken().getToken();
                // The event carries the token and a null error, and it is posted before the action
                // is dispatched.
                eventBus.post(new FacebookAuthResultEvent(token, null));
                if (importing) {
                    dispatcher.dispatch("a_activate_import_source",
                            new PayloadAction(new SharePayload(token, "facebook")));
                } else {
                    dispatcher.dispatch("action_facebook_sign_in", new LoginToken(token));
                }
            }

            @Override
            public void onCancel() {
                // A cancel posts an event with neither token nor error, and nothing is dispatched.
                eventBus.post(new FacebookAuthResultEvent(null, null));
            }

            @Override
            public void onError(FacebookException error) {
                // An error event carries the exception; no action is dispatched.
                eventBus.post(new FacebookAuthResultEvent(null, error));
            }
        });
    }
}
