/*
 * Drives sign-in and account linking through Google, Facebook and Instagram, then sends the
 * resulting access token to the backend. auth stores the caller's continuation, activity and login
 * flag, then either reuses a cached token or session or launches an account picker or a session
 * open. Those results come back through onActivityResult, which sends request code 489 to the
 * Google token fetch and 202 to the Facebook session. The Google and Facebook paths end in login
 * or linkSocialAccount, which both post through authWithService, and the result is reported
 * through doContinuation, which clears the stored callback before calling it.
 */
package com.dorvevo.everalbumapp.core.managers;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.EAAnalytics;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.client.DorvevoResponseHandler;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {

    /**
     * Selects which provider auth uses and which users/<name>_login endpoint authWithService posts
     * to.
     */
    public enum AuthService {
        GOOGLE,FACEBOOK,INSTAGRAM
    }

    /**
     * Receives the final result of an auth run; doContinuation clears the stored reference before
     * calling it, so a callback fires at most once until auth stores one again.
     */
    public interface AuthCallback {
        public void onComplete(boolean success);
    }

    /**
     * Cached Facebook session; auth reuses it when it is open and holds an access token, and
     * restart closes and clears it.
     */
    public Session facebookSession;
    /**
     * googleToken is set by authWithService for Google and, while non-null, makes auth skip the
     * account picker; restart invalidates and clears both fields.
     */
    private String googleAccount,googleToken;

    /**
     * State of the auth run in progress, shared by the Facebook callback, the Google AsyncTask and
     * the response handlers, so a second auth call replaces it.
     */
    private AuthCallback continuationCallback;
    private Dorvevo dorvevo;
    /**
     * Activity used to launch the picker or session and, in restart, to retry; null there means no
     * retry.
     */
    private Activity guessActivity;
    /**
     * When true, a fresh token goes to login; when false and a callback waits, it goes to
     * linkSocialAccount. doContinuation resets it to false.
     */
    private boolean isLogin;

    public AuthManager(Dorvevo ever) {
        dorvevo = ever;
        googleAccount = null;
        googleToken = null;
    }

    /**
     * Returns false without sending anything when the token is null or empty, and callers then
     * report failure themselves. On success the response body goes to the account manager, and the
     * continuation fires only when this run was started as a login.
     */
    public boolean login(final AuthService service, final String tok) {
        return authWithService(service, tok, false, new DorvevoResponseHandler() {
            @Override
            public void succeed(String result) {
                if (result != null) {
                    dorvevo.accountManager.loginSuccess(result, false);
                }
                if (isLogin) {
                    if (continuationCallback != null) {
                        doContinuation(true);
                    }
                }
            }

            @Override
            public void fail(String errorResult) {
                // The network-down toast appears on every failure, before any server error text.
                Toast.makeText(dorvevo.app, dorvevo.app.getString(R.string.network_down), Toast.LENGTH_SHORT).show();
                // Clears the cached session or token for this service and ends the continuation
                // with false, so a failed login does not start auth again on its own.
                guessActivity = null;
                dorvevo.authManager.restart(service, tok);
                if (errorResult != null) {
                    Log.e("utoh", "DORVEVO AUTH SERVICE " + errorResult);
                    try {
                        JSONObject jObject = new JSONObject(errorResult);
                        if (jObject.has("errors")) {
                            // Only the first entry of the errors array is shown, e.g.
                            // {"errors":["x","y"]} shows x.
                            Toast.makeText(dorvevo.homeActivity, (String)((JSONArray)jObject.get("errors")).get(0), Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("utoh", errorResult);
                    }
                }
            }
        });
    }

    /**
     * Builds the JSON body and posts it to users/<service>_login. It returns false only when the
     * token is null or empty or the body cannot be built; otherwise it returns true once the
     * request is handed to the client, before any response arrives.
     */
    public boolean authWithService(AuthService service, String tok, boolean isImport, DorvevoResponseHandler handler) {
        boolean success = true;
        if (tok != null && !tok.isEmpty()) {
            JSONObject params = new JSONObject();
            try {

                // auth_token is included only when the app already holds one.
                if (dorvevo.getAuthToken() != null) {
                    params.put("auth_token", dorvevo.getAuthToken());
                }
                params.put("access_token", tok);
                if (isImport) {
                    params.put("import", "1");
                }
                // A stored referral token is sent with every login or link request.
                if (dorvevo.preferences.contains("referred_token")) {
                    params.put("referred_token", dorvevo.preferences.getString("referred_token", null));
                }
            }
            catch(JSONException e) {
                e.printStackTrace();
                return false;
            }

            // Caching the Google token here makes a later GOOGLE auth complete at once without the
            // picker, until restart clears it.
            if (service ==  AuthService.GOOGLE) {
                googleToken = tok;
            }
            // For example, FACEBOOK gives the path users/fb_login.
            String serviceString = service == AuthService.GOOGLE ? "google" : service == AuthService.FACEBOOK ? "fb" : service == AuthService.INSTAGRAM ? "instagram" : "";
            dorvevo.client.doPost(String.format("users/%s_login", serviceString), params, handler, false);

        }
        else {
            success = false;
            Log.w("utoh", "Auth.authWithService token not valid");
        }
        return success;
    }

    /**
     * Starts an auth run for service and replaces any stored continuation, activity and login
     * flag. The outcome arrives later through the continuation, not through a return value.
     */
    public void auth(final AuthService service, Activity activity, boolean isLogin, AuthCallback continuation) {
        if (continuationCallback != null && continuationCallback != continuation) {
            Log.w("utoh","Warning: overwriting continuation runnable.");
        }
        continuationCallback = continuation;
        guessActivity = activity;
        this.isLogin = isLogin;
        switch (service) {
            case GOOGLE:
                if (googleToken == null) {
                    // Only Google accounts are offered, and the chosen account returns through
                    // onActivityResult with request code 489.
                    Intent intent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null);
                    guessActivity.startActivityForResult(intent, 489);
                }
                else {
                    // A cached token skips both the picker and the server call and reports success
                    // straight away.
                    EAAnalytics.track("photo_import:success", "type", "google");
                    doContinuation(true);
                }
                break;
            case FACEBOOK:
                // A new session is built unless the cached one is open and holds a token.
                if (facebookSession  == null || facebookSession.getAccessToken() == null || !facebookSession.isOpened()) {
                    facebookSession = new Session.Builder(dorvevo.app).setApplicationId(Config.facebookAppId).build();
                    Session.OpenRequest openRequest = new Session.OpenRequest(guessActivity);
                    // Request code 202 sends the login activity result back through
                    // onActivityResult to this session.
                    openRequest.setRequestCode(202).setPermissions(Arrays.asList("basic_info", "user_about_me", "user_birthday", "email", "user_photos", "friends_photos", "read_friendlists")).setCallback(new Session.StatusCallback() {
                        @Override
                        public void call(Session session, SessionState state, Exception exception) {
                            // An opened session goes to linking when this is not a login and a
                            // callback waits, and to login otherwise; a false from either ends the
                            // run with failure. A state that is neither opened nor carries an
                            // exception leaves the run pending.
                            if (session.isOpened()) {
                                if (!AuthManager.this.isLogin && continuationCallback != null) {
                                    if (!linkSocialAccount(AuthService.FACEBOOK, session.getAccessToken())) {
                                        doContinuation(false);
                                    }
                                }
                                else {
                                    if (!AuthManager.this.login(AuthService.FACEBOOK, session.getAccessToken())) {
                                        doContinuation(false);
                                    }
                                }
                            } else if (exception != null) {
                                exception.printStackTrace();
                                doContinuation(false);
                            }
                        }
                    });
                    facebookSession.openForRead(openRequest);
                }
                else {
                    // Same routing as the session callback, applied at once to the reused session.
                    if (!this.isLogin && continuationCallback != null) {
                        if(!linkSocialAccount(AuthService.FACEBOOK, facebookSession.getAccessToken())) {
                            doContinuation(false);
                        }
                    }
                    else {
                        if (!login(AuthService.FACEBOOK, facebookSession.getAccessToken())) {
                            doContinuation(false);
                        }
                    }
                }
                break;
            case INSTAGRAM:
                // Instagram import is handled by a screen shown from the activity, and its result
                // is passed on unchanged.
                dorvevo.screenManager.with(guessActivity).showInstagramImport(new AuthManager.AuthCallback() {
                    @Override
                    public void onComplete(boolean success) {
                        EAAnalytics.track("photo_import:success", "type", "instagram");
                        AuthManager.this.doContinuation(success);
                    }
                });
                break;
        }
    }

    /**
     * Must be called from the hosting activity's onActivityResult so the picker and Facebook
     * results reach this manager; other request codes are ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 202:
                if (dorvevo.authManager.facebookSession != null) {
                    facebookSession.onActivityResult(activity, requestCode, resultCode, data);
                }
                break;
            case 489:
                googleLoginHelper(activity, resultCode, data);
                break;
        }
    }

    /**
     * Drops the cached credentials for service, then retries auth from the start with the stored
     * activity, flag and callback, or ends the run with false when no activity is stored.
     * Instagram has no cache here, so only the retry or the failure applies.
     */
    private void restart(final AuthService service, String tok) {
        if (service == AuthService.FACEBOOK) {
            if (facebookSession != null) {
                facebookSession.closeAndClearTokenInformation();
                facebookSession  = null;
            }
        }
        else if (service == AuthService.GOOGLE) {
            // Both the cached token and the rejected one are invalidated, so the next getToken
            // fetches a new token.
            GoogleAuthUtil.invalidateToken(dorvevo.app, googleToken);
            GoogleAuthUtil.invalidateToken(dorvevo.app, tok);
            googleAccount = null;
            googleToken = null;
        }
        if (guessActivity != null) {
            auth(service, guessActivity, isLogin, continuationCallback);
        }
        else {
            doContinuation(false);
        }
    }

    /**
     * Handles the picker or recovery result: reads the chosen account name, then fetches an OAuth
     * token off the main thread on the shared executor.
     */
    private void googleLoginHelper(final Activity activity, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            googleAccount = data.getExtras().getString("authAccount");
            // The oauth2: prefix asks GoogleAuthUtil for an access token covering the listed
            // scopes.
            final String scope = "oauth2: email profile https://picasaweb.google.com/data/";
            new AsyncTask<Void, Void, Boolean>() {
                String authToken;
                // null means a recovery activity was started and the result will come back through onActivityResult
                protected Boolean doInBackground(Void... params) {
                    Boolean success;
                    try {
                        authToken = GoogleAuthUtil.getToken(dorvevo.app, googleAccount, scope);
                        success = true;
                        Log.e("utoh", "<GOOGLE> token received");
                    } catch (UserRecoverableAuthException e) {
                        // The recovery intent reuses code 489, so its result comes back to
                        // googleLoginHelper and the token fetch runs again.
                        activity.startActivityForResult(e.getIntent(), 489);
                        success = null;
                        e.printStackTrace();
                    } catch (IOException | GoogleAuthException e) {
                        success = false;
                        e.printStackTrace();
                    }
                    return success;
                }

                protected void onPostExecute(Boolean success) {
                    // A null result leaves the run pending for the recovery round trip; false ends
                    // it with failure.
                    if (success != null) {
                        if (success) {
                            if (!isLogin && continuationCallback != null) {
                                if (!linkSocialAccount(AuthService.GOOGLE, authToken)) {
                                    doContinuation(false);
                                }
                            }
                            else {
                                if (!login(AuthService.GOOGLE, authToken)) {
                                    doContinuation(false);
                                }
                            }
                        }
                        else {
                            doContinuation(false);
                        }
                    }
                }
            }.executeOnExecutor(dorvevo.executer);
        }
        else {
            // A cancelled picker or missing extras ends the run with failure.
            doContinuation(false);
        }
    }

    /**
     * Prints the current stack to standard error on each call. The callback and isLogin are
     * cleared before the call, so a callback that starts a new auth run is not undone by this
     * cleanup. Does nothing when no callback is stored.
     */
    private void doContinuation(boolean success) {
        Thread.dumpStack();
        if (continuationCallback !=null) {
            AuthCallback cbk = continuationCallback;
            continuationCallback = null;
            isLogin = false;
            cbk.onComplete(success);
        }
    }


    /**
     * Posts the token as a link rather than a login: success ends the run with true without
     * touching the account manager, and failure keeps the cached credentials, unlike login.
     */
    private boolean linkSocialAccount(final AuthService authService, String authToken) {
        return authWithService(authService, authToken, false, new DorvevoResponseHandler() {
            @Override
            public void succeed(String result) {
                EAAnalytics.track("photo_import:success", "type", authService == AuthService.GOOGLE ? "google" : "facebook");
                doContinuation(true);
            }

            @Override
            public void fail(String errorResult) {
                // A null error body shows no message.
                if(errorResult!=null) {
                    try {
                        // Expects a body like {"error":"msg"}; a body without that field only logs
                        // the JSONException.
                        Toast.makeText(dorvevo.app, new JSONObject(errorResult).getString("error"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                doContinuation(false);
            }
        });
    }
}
