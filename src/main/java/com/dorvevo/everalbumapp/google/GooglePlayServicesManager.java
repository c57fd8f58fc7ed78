/*
 * Gets an OAuth token for a Google account on the device and caches the chosen email and token
 * between calls. getGoogleToken stores the caller's callback, then either opens the account picker
 * (when no email is cached) or runs the token request on a computation thread and delivers the
 * result on the main thread. The host Activity or Fragment must forward its onActivityResult here:
 * a picked account is cached and the token request runs again, while a cancelled pick or a return
 * from a recovery screen reports onCancel. handleGoogleError turns recoverable auth failures into
 * a Play Services dialog or a permission screen whose result comes back under the recovery request
 * code.
 */
package com.dorvevo.everalbumapp.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.social.SocialImporter;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GooglePlayServicesManager {

    /**
     * Request code for the account picker; onActivityResult matches it to cache the chosen
     * account.
     */
    public static final int GOOGLE_SIGN_IN_PICK_ACCOUNT = 1010;

    /**
     * Request code for both recovery paths in handleGoogleError; onActivityResult always turns it
     * into onCancel.
     */
    public static final int RECOVER_FROM_PLAY_SERVICES_ERROR = 2020;

    /**
     * Callback from the latest getGoogleToken call; every later success, error or cancel for these
     * request codes goes to it.
     */
    private SocialImporter.SocialImportCallback<String, Throwable> googleTokenCallback;
    /**
     * While null, promptOrGetToken shows the account picker instead of requesting a token.
     */
    private String cacheGoogleEmail;
    private String cacheGoogleToken;
    /**
     * Latest token request; cleanUpGoogleSignin unsubscribes it so a late result is not delivered.
     */
    private Subscription subscription;

    /**
     * Joined with the two scopes below by single spaces after an "oauth2:" prefix when the token
     * is requested.
     */
    private static final String GOOGLE_PICASSA_SCOPE = "https://picasaweb.google.com/data/";
    private static final String GOOGLE_PROFILE_SCOPE = "profile";
    private static final String GOOGLE_EMAIL_SCOPE = "email";


    public boolean hasPlayServices() {
        // Any status other than SUCCESS, such as missing, outdated or disabled services, gives
        // false.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(DorvevoApp.get()) == ConnectionResult.SUCCESS;
    }


    // On activity result of Fragment
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        onActivityResult(null, fragment, requestCode, resultCode, data);
    }

    // On activity result of Activity
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(activity, null, requestCode, resultCode, data);
    }

    /**
     * One of activity or fragment is expected to be non-null; it is handed on so the picker or
     * token request runs against the same host. Other request codes are ignored, so a host can
     * forward every result here.
     */
    public void onActivityResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data) {
        if (requestCode == GOOGLE_SIGN_IN_PICK_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the account email under KEY_ACCOUNT_NAME; caching it makes
                // the following promptOrGetToken take the token branch instead of reopening the
                // picker.
                cacheGoogleEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                promptOrGetToken(activity, fragment);
            } else {
                // User clicked cancel on picking their account or the account picker closed on an invalid account
                // Cancel the token callback
                googleTokenCallback.onCancel();
            }
        } else if (requestCode == RECOVER_FROM_PLAY_SERVICES_ERROR) {
            // Whatever resultCode the recovery screen returns, this is reported as a cancel, so
            // the caller has to call getGoogleToken again to retry.
            googleTokenCallback.onCancel();
        }
    }


    /**
     * Replaces any earlier callback; if an email is already cached, the picker is skipped and the
     * token is requested at once.
     */
    public void getGoogleToken(@NonNull Fragment fragment, @NonNull SocialImporter.SocialImportCallback<String, Throwable> googleTokenCallback) {
        this.googleTokenCallback = googleTokenCallback;
        promptOrGetToken(null, fragment);

    }


    protected void promptOrGetToken(@Nullable Activity activity, @Nullable Fragment fragment) {
        if (cacheGoogleEmail == null) {
            pickGoogleUserAccount(activity, fragment);
        } else {
            // The token call blocks, so it runs on the computation scheduler, and results hop to
            // the main thread so the callback can update the UI.
            subscription = rx.Observable.create(getGoogleTokenRequestObservable())
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                                   @Override
                                   public void call(String token) {
                                       googleTokenCallback.onSuccess(token);
                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    googleTokenCallback.onError(throwable);
                                }
                            });
        }
    }


    private void pickGoogleUserAccount(@Nullable Activity activity, @Nullable Fragment fragment) {
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
        if (activity != null) {
            activity.startActivityForResult(intent, GooglePlayServicesManager.GOOGLE_SIGN_IN_PICK_ACCOUNT);
        } else {
            // Falls back to the fragment, so callers must pass one of the two.
            assert fragment != null;
            fragment.startActivityForResult(intent, GooglePlayServicesManager.GOOGLE_SIGN_IN_PICK_ACCOUNT);
        }
    }


    /**
     * Returns true for any UserRecoverableAuthException, even when it carries no intent and
     * nothing is shown; false tells the caller to handle the error itself.
     */
    public boolean handleGoogleError(Throwable throwable, @NonNull Fragment fragment) {
        return handleGoogleError(throwable, null, fragment);
    }


    private boolean handleGoogleError(Throwable throwable, @Nullable Activity activity, @Nullable Fragment fragment) {
        boolean errorHandled = false;

        if (throwable instanceof UserRecoverableAuthException) {
            errorHandled = true;
            if (throwable instanceof GooglePlayServicesAvailabilityException) {
                // This error means Google Play Services are not installed or the user needs to update them.
                // To recover, show a dialog to the user.
                if (activity == null) {
                    assert fragment != null;
                    // The error dialog needs an Activity, so the fragment's host activity is used.
                    activity = fragment.getActivity();
                }
                int connectionStatusCode = ((GooglePlayServicesAvailabilityException) throwable).getConnectionStatusCode();
                // Closing this dialog returns under RECOVER_FROM_PLAY_SERVICES_ERROR, which
                // onActivityResult reports as a cancel.
                Dialog alert = GooglePlayServicesUtil.getErrorDialog(connectionStatusCode, activity,
                        GooglePlayServicesManager.RECOVER_FROM_PLAY_SERVICES_ERROR);
                alert.show();
            } else {
                // This error requires the user to take action or grant permission. Launch the
                // Intent returned by the UserRecoverableAuthException to prompt the user.
                Intent i = ((UserRecoverableAuthException) throwable).getIntent();
                // With no intent, nothing is launched but the error still counts as handled.
                if (i != null) {
                    if (activity != null) {
                        activity.startActivityForResult(i, GooglePlayServicesManager.RECOVER_FROM_PLAY_SERVICES_ERROR);
                    } else {
                        assert fragment != null;
                        fragment.startActivityForResult(i, GooglePlayServicesManager.RECOVER_FROM_PLAY_SERVICES_ERROR);
                    }
                }
            }
        }

        return errorHandled;
    }


    @NonNull
    protected rx.Observable.OnSubscribe<String> getGoogleTokenRequestObservable() {
        return new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(rx.Subscriber<? super String> subscriber) {
                try {
                    Account gAccount = null;
                    // Looks up the cached email among the device's com.google accounts; if that
                    // account was removed after being picked, none matches and the request fails
                    // with IllegalStateException.
                    for (Account account : AccountManager.get(DorvevoApp.get()).getAccountsByType("com.google")) {
                        if (cacheGoogleEmail.equals(account.name)) {
                            gAccount = account;
                            break;
                        }
                    }
                    if (gAccount == null) {
                        throw new IllegalStateException("Google account selected not in system.");
                    }

                    // Blocks on the network; a UserRecoverableAuthException thrown here reaches
                    // the callback's onError, where handleGoogleError can act on it.
                    String token = GoogleAuthUtil.getToken(DorvevoApp.get(), gAccount, "oauth2:" + GOOGLE_EMAIL_SCOPE + " "
                            + GOOGLE_PROFILE_SCOPE + " " + GOOGLE_PICASSA_SCOPE);
                    if (token == null) {
                        throw new GoogleAuthException();
                    } else {
                        cacheGoogleToken = token;
                        // These isUnsubscribed checks skip delivery once cleanUpGoogleSignin has
                        // cancelled the request.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(cacheGoogleToken);
                        }
                    }
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                } finally {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                    }
                }
            }
        };
    }


    /**
     * With the email cleared, the next getGoogleToken shows the account picker again.
     */
    public void clearGoogleCache() {
        cacheGoogleEmail = null;
        cacheGoogleToken = null;
    }


    public String getCacheGoogleEmail() {
        return cacheGoogleEmail;
    }

    /**
     * Call when the host goes away so a pending token result does not reach the callback
     * afterwards.
     */
    public void cleanUpGoogleSignin(){
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Presetting the email lets getGoogleToken skip the account picker.
     */
    public void setCacheGoogleEmail(String cacheGoogleEmail) {
        this.cacheGoogleEmail = cacheGoogleEmail;
    }


    public void setCacheGoogleToken(String cacheGoogleToken) {
        this.cacheGoogleToken = cacheGoogleToken;
    }


    public String getCacheGoogleToken() {
        return cacheGoogleToken;
    }

}
