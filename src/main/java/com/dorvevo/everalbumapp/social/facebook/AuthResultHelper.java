package com.dorvevo.everalbumapp.social.facebook;

import android.app.Activity;
import android.content.Intent;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.c.sharing.SharePayload;
import com.dorvevo.everalbumapp.social.events.FacebookAuthResultEvent;
import com.dorvevo.everalbumapp.stores.actions.payloads.PayloadAction;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook login for the Facebook import source: starts the login, takes its activity result and
 * activates the import with the granted token. Every outcome is posted as a FacebookAuthResultEvent
 * (token on success, neither on cancel, the error on failure).
 */
public class AuthResultHelper {

    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public AuthResultHelper(final Dispatcher dispatcher, final EventBus eventBus) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String token = loginResult.getAccessToken().getToken();
                eventBus.post(new FacebookAuthResultEvent(token, null));
                dispatcher.dispatch("a_activate_import_source", new PayloadAction(new SharePayload(token, "facebook")));
            }

            @Override
            public void onCancel() {
                eventBus.post(new FacebookAuthResultEvent(null, null));
            }

            @Override
            public void onError(FacebookException error) {
                eventBus.post(new FacebookAuthResultEvent(null, error));
            }
        });
    }

    public void launchFacebookAuth(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_photos"));
    }

    /**
     * Whether a Facebook login with an unexpired token is still in place.
     */
    public boolean isConnected() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
