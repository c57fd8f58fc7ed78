/*
 * Wraps Google Play services for the app: availability and signed-in checks, sign-out, network
 * state, the advertising id and a Google sign-in flow. startPicasa records what the coming result
 * is for and launches the sign-in intent with GOOGLE_SIGN_IN; the host must forward its
 * onActivityResult here. On an I/O thread the signed-in account is exchanged for an OAuth token
 * with email, profile and Picasa scopes. On the main thread that token is posted as an event and
 * dispatched as a sign-in or as a Picasa import activation; failures are posted as events that
 * carry the error.
 */
package com.dorvevo.everalbumapp.social.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.c.sharing.SharePayload;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.analytics.CrashReporter;
import com.dorvevo.everalbumapp.social.events.GoogleAuthResultEvent;
import com.dorvevo.everalbumapp.stores.actions.network.auth.AccessToken;
import com.dorvevo.everalbumapp.stores.actions.payloads.PayloadAction;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The Google side of the app: Play services availability, Google sign-in (for logging in, and for
 * the Picasa import source), the signed-in session, network state and the advertising id. A
 * sign-in result is posted as a GoogleAuthResultEvent; its token is then dispatched as a sign-in
 * or as a Picasa import source activation.
 */
public class SocialManager {
    /**
     * onActivityResult ignores every other request code.
     */
    static final int GOOGLE_SIGN_IN = 1010;
    /**
     * The oauth2: prefix followed by space-separated scopes is the scope-string form that
     * GoogleAuthUtil.getToken accepts.
     */
    private static final String SCOPES = "oauth2:email profile https://picasaweb.google.com/data/";

    private final Dispatcher dispatcher;
    private final EventBus eventBus;
    private final CrashReporter errorReporter;
    /**
     * Set by startPicasa and read when a result arrives. Only reset clears it; handling a result
     * does not.
     */
    private boolean importing;

    public SocialManager(Dispatcher dispatcher, EventBus eventBus, CrashReporter errorReporter) {
        this.dispatcher = dispatcher;
        this.eventBus = eventBus;
        this.errorReporter = errorReporter;
    }

    private static Context context() {
        return DorvevoApp.getAppContext();
    }

    public boolean isGoogleAvailable() {
        // Any status other than SUCCESS, such as an update being required, counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context()) == ConnectionResult.SUCCESS;
    }

    /**
     * isAvailable and isGoogleSignInAvailable return the same answer as isGoogleAvailable.
     */
    public boolean isAvailable() {
        return isGoogleAvailable();
    }

    public boolean isGoogleSignInAvailable() {
        return isGoogleAvailable();
    }

    public boolean isSignedIn() {
        // True whenever Google sign-in reports an account from an earlier sign-in.
        return GoogleSignIn.getLastSignedInAccount(context()) != null;
    }

    public boolean hasSession() {
        return isSignedIn();
    }

    public void clearSession() {
        // Signs out through a newly built client, and the task that signOut returns is not
        // awaited.
        client().signOut();
    }

    /** Forgets the pending sign-in, so the next result is not taken for an import. */
    public void reset() {
        importing = false;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Blocks; null when Play services cannot tell. */
    public AdvertisingIdClient.Info getAdvertisingInfo() {
        try {
            // Any exception, including the one thrown when this is called on the main thread, is
            // reported and turned into null.
            return AdvertisingIdClient.getAdvertisingIdInfo(context());
        } catch (Exception e) {
            errorReporter.logException(e);
            return null;
        }
    }

    /** Starts Google sign-in from the fragment, or else the activity; importSource picks what the token is for. */
    public void startPicasa(Fragment fragment, Activity activity, boolean importSource) {
        // The flag is set before the intent launches, because the result arrives later through
        // onActivityResult.
        importing = importSource;
        Intent intent = client().getSignInIntent();
        // A non-null fragment is used so that its own onActivityResult receives the result;
        // fragment and activity must not both be null.
        if (fragment != null) {
            fragment.startActivityForResult(intent, GOOGLE_SIGN_IN);
        } else {
            activity.startActivityForResult(intent, GOOGLE_SIGN_IN);
        }
    }

    /**
     * Neither overload checks the host or resultCode; the outcome is read from the intent alone.
     */
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        onSignInResult(requestCode, data);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onSignInResult(requestCode, data);
    }

    private void onSignInResult(int requestCode, Intent data) {
        if (requestCode != GOOGLE_SIGN_IN) {
            return;
        }
        // Captured now, so a reset or startPicasa during the token request cannot change how this
        // token is used.
        final boolean forImport = importing;
        final GoogleSignInAccount account;
        try {
            // getResult throws the task's ApiException when sign-in failed.
            account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException e) {
            // A sign-in failure posts an event only. No token is requested and nothing goes to the
            // crash reporter.
            eventBus.post(new GoogleAuthResultEvent(null, e));
            return;
        }
        // GoogleAuthUtil.getToken blocks, so it runs off the main thread.
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return GoogleAuthUtil.getToken(context(), account.getAccount(), SCOPES);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String token) {
                        // The event is posted before the action is dispatched, and both happen on
                        // the main thread.
                        eventBus.post(new GoogleAuthResultEvent(token, null));
                        if (forImport) {
                            dispatcher.dispatch("a_activate_import_source",
                                    new PayloadAction(new SharePayload(token, "picasa")));
                        } else {
                            dispatcher.dispatch("action_google_sign_in", new AccessToken(token));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // Token errors, unlike sign-in errors, are also sent to the crash
                        // reporter.
                        errorReporter.logException(error);
                        eventBus.post(new GoogleAuthResultEvent(null, error));
                    }
                });
    }

    private GoogleSignInClient client() {
        // Built fresh on each call with the default sign-in options plus email; the Picasa scope
        // is requested later through getToken, not here.
        return GoogleSignIn.getClient(context(), new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build());
    }
}
