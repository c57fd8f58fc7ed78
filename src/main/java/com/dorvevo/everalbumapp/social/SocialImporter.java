/*
 * Runs as a retained fragment that starts the sign-in flow for Facebook, Dropbox, Google or
 * Instagram and turns the resulting token into an action on the dispatcher. The static get
 * attaches one instance to the given activity and keeps returning it until shutdown, run from
 * onDetach, clears it. Results from the sign-in screens come back through onActivityResult, which
 * first feeds the Facebook callback manager and the Google manager and then routes by request
 * code. Import outcomes arrive later as bus events, received only between onResume and onPause,
 * and are reported to analytics. onCreate must run before any import, since it creates the
 * callback manager and fills the injected fields.
 */
package com.dorvevo.everalbumapp.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.dropbox.core.android.Auth;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.analytics.AnalyticsManager;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.fragments.BaseFragment;
import com.dorvevo.everalbumapp.google.GooglePlayServicesManager;
import com.dorvevo.everalbumapp.social.dropbox.DropboxAuth;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderActivity;
import com.dorvevo.everalbumapp.social.instagram.InstagramAuthActivity;
import com.dorvevo.everalbumapp.stores.NetworkActionStore;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.payloads.DataAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.PayloadAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.TitleAction;
import com.dorvevo.everalbumapp.stores.events.EventBusListener;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.DropboxImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.FacebookImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.GoogleImportResultEvent;
import com.dorvevo.everalbumapp.stores.events.network.users.InstagramImportResultEvent;
import com.dorvevo.model.CurrentUser;
import com.dorvevo.c.sharing.SharePayload;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.segment.analytics.Properties;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;


/**
 * Used to import a variety of third party sources.
 * <p>
 * Handles sign in and authentication for the user. Calls the proper API.
 */
@SuppressLint("ValidFragment")
public class SocialImporter extends BaseFragment {

    /**
     * onActivityResult tells the flows apart by these request codes, so they must stay distinct
     * from one another.
     */
    private static final int DROPBOX_LOGIN_REQUEST_CODE = 1;
    private static final int DROPBOX_FOLDERS_REQUEST_CODE = 2;
    private static final int INSTAGRAM_LOGIN_REQUEST_CODE = 5;
    /**
     * When the folder request returns this result code, onActivityResult restarts importDropbox.
     */
    public static final int DROPBOX_TOKEN_EXPIRED = 3;

    public static final String TAG = "ea_social_importer";
    /**
     * Intent extra key under which the Instagram sign-in screen returns its token; it is read only
     * for INSTAGRAM_LOGIN_REQUEST_CODE.
     */
    public static final String INSTAGRAM_LOGIN_TOKEN = "SocialImporter.instagram_login_token";
    /**
     * Shared importer handed out by get, cleared by shutdown and replaceable through setInstance.
     */
    private static SocialImporter instance;

    @Inject
    Dispatcher actionCreator;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    GooglePlayServicesManager googleServicesManager;

    @Inject
    UserStore userStore;

    @Inject
    NetworkActionStore networkStore;

    @Inject
    EventBus eventBus;

    /**
     * Receives every activity result, so the Facebook login callback registered in importFacebook
     * learns the outcome of the login screen.
     */
    private CallbackManager callbackManager;

    public SocialImporter() {
    }

    /**
     * @param activity is the activity to which this fragment is added.
     */
    private SocialImporter(FragmentActivity activity) {
        // The fragment is added with a tag but no container, and the pending transaction is
        // executed at once, so it reaches the activity's current lifecycle state before get
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(this, TAG).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
        inject();
        // Keeping the instance across configuration changes keeps callbackManager and its
        // registered login callback alive, so a result that arrives after a rotation still finds
        // them.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Import result events are received only while the fragment is resumed; events posted
        // while it is paused do not reach the handlers below.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    private void inject() {
        getComponent().inject(this);
    }

    /**
     * Creates and attaches an importer only when none is held; a later call with a different
     * activity gets the instance attached to the first one until shutdown clears it.
     */
    public static SocialImporter get(FragmentActivity activity) {
        if (instance == null) {
            synchronized (SocialImporter.class) {
                instance = new SocialImporter(activity);
            }
        }

        return instance;
    }

    /**
     * Clears Google sign-in state and drops the shared reference, so the next get attaches a new
     * fragment.
     */
    public void shutdown() {
        googleServicesManager.cleanUpGoogleSignin();
        instance = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching clears the shared reference, so get does not return a detached importer unless
        // setInstance puts one back.
        shutdown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Facebook and Google handlers first, whatever its request code,
        // before the checks below.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        googleServicesManager.onActivityResult(this, requestCode, resultCode, data);

        // A Dropbox login result of any result code leads to another token lookup; if no token is
        // available then, nothing else happens.
        if (requestCode == DROPBOX_LOGIN_REQUEST_CODE) {
            accessDropboxFolders();
        } else if (requestCode == DROPBOX_FOLDERS_REQUEST_CODE && resultCode == DROPBOX_TOKEN_EXPIRED) {
            importDropbox(getActivity());
        } else if (requestCode == INSTAGRAM_LOGIN_REQUEST_CODE && data != null && data.hasExtra(INSTAGRAM_LOGIN_TOKEN)){
            sendInstagramToken(data.getStringExtra(INSTAGRAM_LOGIN_TOKEN));
        }
    }

    @EventBusListener
    public void onEvent(FacebookImportResultEvent event) {
        handleResponse(event, "facebook");
    }

    @EventBusListener
    public void onEvent(DropboxImportResultEvent event) {
        handleResponse(event, "dropbox");
    }

    @EventBusListener
    public void onEvent(GoogleImportResultEvent event) {
        handleResponse(event, "google");
    }

    @EventBusListener
    public void onEvent(InstagramImportResultEvent event) {
        handleResponse(event, "instagram");
    }

    /**
     * A response is checked first, so an event that carries both a response and an error counts as
     * a successful import; an event with neither is ignored.
     */
    private void handleResponse(NetworkResultEvent event, String source) {
        if (event.getResponse() != null) {
            analyticsManager.handlePhotoImport(source);
        } else if (event.getError() != null) {
            // The error's message is the server's first error, or the transport message when the
            // request never got a response.
            analyticsManager.trackSegment("photo_import:error", false,
                    new Properties().putValue("type", source).putValue("error", event.getError().getMessage()));
        }
    }

    /**
     * Imports photos from Facebook if the user is logged in and consented to the required permissions.
     * Otherwise sends the user to the Facebook login.
     */
    public void importFacebook(@Nullable final SocialImportCallback<LoginResult, FacebookException> callback) {
        // The profile and email permissions are requested only when no one is logged in; with an
        // existing token, only the photo and friend permissions are required.
        final Set<String> permissions = new HashSet<>();
        if (AccessToken.getCurrentAccessToken() == null) {
            permissions.add("public_profile");
            permissions.add("email");
        }
        permissions.add("user_photos");
        permissions.add("user_friends");

        // Example: a token that grants public_profile, email and user_photos but lacks
        // user_friends fails containsAll, so the login screen is shown again to ask for the
        // missing permission.
        if (AccessToken.getCurrentAccessToken() != null &&
                AccessToken.getCurrentAccessToken().getPermissions().containsAll(permissions)) {

            // When every permission is already granted, the existing token is dispatched at once
            // and callback is never called.
            actionCreator.dispatch("a_activate_import_source", new PayloadAction(new SharePayload(AccessToken.getCurrentAccessToken().getToken(), "facebook")));
        } else {
            // This callback is registered on the LoginManager singleton each time this branch
            // runs, and it gets its result through callbackManager in onActivityResult.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    actionCreator.dispatch("a_activate_import_source", new PayloadAction(new SharePayload(loginResult.getAccessToken().getToken(), "facebook")));
                    if (callback != null) {
                        callback.onSuccess(loginResult);
                    }
                }

                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }

                @Override
                public void onError(FacebookException e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            });

            // Logging in with this fragment makes the Facebook result arrive in this fragment's
            // onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(this, permissions);
        }
    }

    /**
     * Imports photos from dropbox if the user can authenticate. Starts Dropbox authentication otherwise.
     */
    public void importDropbox(@NonNull Activity activity) {
        // If a token exists, the folder picker opens straight away; otherwise authentication
        // starts, and its result comes back under DROPBOX_LOGIN_REQUEST_CODE, which tries
        // accessDropboxFolders again.
        if (!accessDropboxFolders()) {
            DropboxAuth.startOAuth2Authentication(activity, this, getString(R.string.dropbox_app_key),
                    DROPBOX_LOGIN_REQUEST_CODE);
        }
    }

    /**
     * Gets the dropbox access token, starts the dropbox folder activity if it exists.
     *
     * @return true if the dropbox folder activity launched.
     */
    private boolean accessDropboxFolders() {
        boolean success = false;
        String accessToken = getDropboxAuthToken();
        if (accessToken != null) {
            // The picker's result returns under DROPBOX_FOLDERS_REQUEST_CODE, where an expired
            // token restarts the flow.
            startActivityForResult(DropboxFolderActivity.createIntent(getActivity(), accessToken),
                    DROPBOX_FOLDERS_REQUEST_CODE);
            success = true;
        }
        return success;
    }

    /**
     * Gets the dropbox access token from {@link Auth} and caches the user when there is one.
     *
     * @return the access token if one exists.
     */
    private String getDropboxAuthToken() {
        // The user is read before the token check, so the cache action carries whatever userStore
        // holds at that moment.
        CurrentUser currentUser = userStore.getUser();
        String accessToken = Auth.getOAuth2Token();
        if (accessToken != null) {
            //Authentication went through. The Dropbox session holds the token; the user is cached.
            actionCreator.dispatch("a_cache_user_data", new DataAction(currentUser));
        }

        return accessToken;
    }

    public void importGoogle(@Nullable final SocialImportCallback<String, Throwable> callback) {
        googleServicesManager.getGoogleToken(this, new SocialImportCallback<String, Throwable>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The Google token is dispatched under the source name "picasa", while the
                // analytics for this import use "google" in onEvent.
                actionCreator.dispatch("a_activate_import_source", new PayloadAction(new SharePayload(result, "picasa")));
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors that the Google manager resolves itself are not passed on;
                // callback.onError receives only the ones it reports as unhandled.
                boolean handled = googleServicesManager.handleGoogleError(throwable,
                        SocialImporter.this);
                if (callback != null && !handled) {
                    callback.onError(throwable);
                }
            }
        });
    }

    public void importInstagram() {
        // The token comes back through onActivityResult and is passed to sendInstagramToken.
        startActivityForResult(InstagramAuthActivity.createIntent(getActivity()), INSTAGRAM_LOGIN_REQUEST_CODE);
    }

    private void sendInstagramToken(String token) {
         // Instagram uses its own action name and wraps the raw token in a TitleAction rather than
         // a SharePayload with a source name.
         actionCreator.dispatch("a_activate_instagram_import_source", new TitleAction(token));
    }

    /**
     * Replaces the shared instance used by get; passing null makes the next get create and attach
     * a new importer.
     */
    public static void setInstance(SocialImporter instance) {
        SocialImporter.instance = instance;
    }

    /**
     * The methods do nothing by default, so callers override only the outcomes they need; R is the
     * success value and E is the error type.
     */
    public abstract static class SocialImportCallback<R, E extends Throwable> {
        public void onSuccess(R result) {

        }

        public void onCancel() {

        }

        public void onError(E error) {

        }
    }
}
