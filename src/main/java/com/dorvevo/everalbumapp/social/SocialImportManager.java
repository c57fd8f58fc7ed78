/*
 * Coordinates connecting, pausing and resuming photo import sources (Facebook, Dropbox, Picasa,
 * Instagram and server-side sources). Each connect method reads the source's stored status: null
 * or "invalid" starts an auth flow, "active" dispatches a deactivate action, and "inactive"
 * dispatches a reactivate. Auth screens report back through onActivityResult, which the hosting
 * activity must forward. That method translates result codes into events on the EventBus and
 * actions on the Dispatcher. Dropbox chains two screens: auth with request 1, then a folder picker
 * with request 2.
 */
package com.dorvevo.everalbumapp.social;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dropbox.core.android.Auth;
import com.dorvevo.b.actions.Dispatcher;
import com.dorvevo.b.events.EventBus;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.social.auth.AuthResultHelper;
import com.dorvevo.everalbumapp.social.manager.SocialManager;
import com.dorvevo.everalbumapp.social.dropbox.DropboxAuthLauncher;
import com.dorvevo.everalbumapp.social.dropbox.DropboxFolderActivity;
import com.dorvevo.everalbumapp.social.events.DropboxAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.InstagramAuthResultEvent;
import com.dorvevo.everalbumapp.social.events.ServerAuthFailedEvent;
import com.dorvevo.everalbumapp.social.events.ServerAuthSuccessEvent;
import com.dorvevo.everalbumapp.social.instagram.InstagramAuthActivity;
import com.dorvevo.everalbumapp.social.other.ServiceSideAuthActivity;
import com.dorvevo.everalbumapp.stores.UserStore;
import com.dorvevo.everalbumapp.stores.actions.payloads.DataAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.NameAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.TextAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.TitleAction;
import com.dorvevo.everalbumapp.stores.actions.payloads.UrlAction;
import com.dorvevo.model.CurrentUser;

/**
 * Holds no mutable state of its own; all source state lives in UserStore and changes only through
 * dispatched actions.
 */
public class SocialImportManager {

    private final Dispatcher dispatcher;
    private final EventBus eventBus;
    private final SocialManager serviceLauncher;
    private final UserStore sourceStore;
    private final AuthResultHelper facebookAuth;

    public SocialImportManager(Dispatcher dispatcher,
            EventBus eventBus,
            SocialManager serviceLauncher,
            UserStore sourceStore,
            AuthResultHelper facebookAuth) {
        this.dispatcher = dispatcher;
        this.eventBus = eventBus;
        this.serviceLauncher = serviceLauncher;
        this.sourceStore = sourceStore;
        this.facebookAuth = facebookAuth;
    }

    /**
     * The Facebook helper and SocialManager see every result first, whatever the request code, so
     * their own request codes must not collide with 1, 2, 4 or 5 used below.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        facebookAuth.onActivityResult(requestCode, resultCode, data);
        serviceLauncher.onActivityResult(activity, requestCode, resultCode, data);

        switch (requestCode) {
            // Request 1 is the Dropbox auth launched by startDropboxAuth; a token read afterwards
            // means success and opens the folder picker, otherwise a null result event is posted.
            case 1:
                // If the user cancels the auth flow, success will be false
                if (!resumeDropboxSession(activity)) {
                    eventBus.post(new DropboxAuthResultEvent(null));
                }
                break;
            case 2:
                // Result code 3 from the folder picker (request 2) reruns connectDropbox, which
                // acts on the current stored status.
                if (resultCode == 3) {
                    connectDropbox(activity);
                }
                break;
            case 4:
                // Request 4 is Instagram: success needs RESULT_OK plus the token extra, and
                // anything else posts a null result.
                if (resultCode == Activity.RESULT_OK
                        && data != null
                        && data.hasExtra("SocialImportManager.instagram_login_token")) {
                    //Is a successful login that results in a token to save
                    String jwt = data.getStringExtra("SocialImportManager.instagram_login_token");
                    eventBus.post(new InstagramAuthResultEvent(jwt));
                    // The event is posted even when the extra holds null, but activation only
                    // happens with a real token.
                    if (jwt != null) {
                        activateInstagramImport(jwt);
                    }
                } else {
                    //Is a cancellation of the auth flow
                    eventBus.post(new InstagramAuthResultEvent(null));
                }
                break;

            case 5:
                // Request 5 is server-side auth; a result without the source-name extra is ignored
                // entirely and posts no event.
                if (data != null && data.hasExtra("SocialImportManager.other_import_source_name")) {
                    String source = data.getStringExtra("SocialImportManager.other_import_source_name");
                    if (resultCode == Activity.RESULT_OK) {
                        //Auth succeeded
                        if ("windowslive".equals(source)) {
                            //windowslive is stored as onedrive
                            source = "onedrive";
                        }

                        // The name is cached first, then the success event is posted, so listeners
                        // can already read the cached source.
                        dispatcher.dispatch("a_import_source_cache", new NameAction(source));
                        eventBus.post(new ServerAuthSuccessEvent(source));
                    } else {
                        //Auth failed
                        eventBus.post(new ServerAuthFailedEvent(source));
                    }
                }
                break;
        }
    }

    //region ACTIONS

    public void connectFacebook(Activity activity) {
        // A null status means the source was never connected, so auth starts directly.
        String status = sourceStore.getSourceStatus("facebook");
        if (status == null) {
            facebookAuth.launchFacebookAuth(activity);
            return;
        }

        switch (status) {
            case "active":
                //Deactivate
                dispatcher.dispatch("a_deactivate_import_source",
                        new TextAction("facebook"));
                break;
            case "inactive":
                //Reactivate if the facebook login is still connected.
                if (facebookAuth.isConnected()) {
                    dispatcher.dispatch("a_reactivate_import_source",
                            new UrlAction("facebook"));
                    return;
                }

                facebookAuth.launchFacebookAuth(activity);
                break;

            case "invalid":
            default:
                facebookAuth.launchFacebookAuth(activity);
                break;
        }
    }

    /**
     * Unlike Facebook, a null status first tries to reuse an existing Dropbox token before
     * starting a new auth.
     */
    public void connectDropbox(Activity activity) {
        String status = sourceStore.getSourceStatus("dropbox");
        if (status == null) {
            //If user wasn't last connected to dropbox - try resume a DB session
            if (!resumeDropboxSession(activity)) {
                //else, start a new DB session
                startDropboxAuth(activity);
            }
            return;
        }

        switch (status) {
            case "active":
                //Deactivate
                dispatcher.dispatch("a_deactivate_import_source",
                        new TextAction("dropbox"));
                break;

            // Reactivation here does not check that a Dropbox token still exists.
            case "inactive":
                dispatcher.dispatch("a_reactivate_import_source",
                        new UrlAction("dropbox"));
                break;

            case "invalid":
            default:
                //If user wasn't last connected to dropbox - try resume a DB session
                if (!resumeDropboxSession(activity)) {
                    //else, start a new DB session
                    startDropboxAuth(activity);
                }
                break;
        }
    }

    /**
     * Reads the token the Dropbox SDK holds after auth; the user is cached only when a token
     * exists, and a null return means there was no session.
     */
    private String cacheDropboxSession() {
        CurrentUser u = sourceStore.getUser();
        String tokenString = getDropboxOAuthToken();

        //Returns null if DB session wasn't resumed
        if (tokenString != null) {
            dispatcher.dispatch("a_cache_user_data", new DataAction(u));
        }
        return tokenString;
    }

    /**
     * Protected so a subclass can supply the token in place of the SDK call.
     */
    protected String getDropboxOAuthToken() {
        return Auth.getOAuth2Token();
    }

    /**
     * Request code 1 ties this launch to the first case in onActivityResult.
     */
    protected void startDropboxAuth(Activity activity) {
        DropboxAuthLauncher.launchAuth(activity,
                activity.getString(R.string.dropbox_app_key_v2),
                1);
    }

    protected void openDropboxFolder(Activity activity, String oAuthToken) {
        Intent dropboxIntent = DropboxFolderActivity.createIntent(activity, oAuthToken);
        // Request code 2 routes the picker's result back to the second case in onActivityResult.
        activity.startActivityForResult(dropboxIntent, 2);
    }

    /**
     * Returns true only when a token was found; in that case it posts the token and opens the
     * folder picker, so callers start a new auth only on false.
     */
    private boolean resumeDropboxSession(Activity activity) {
        String tokenString = cacheDropboxSession();
        // If the user cancels the auth flow, success will be false
        if (tokenString != null) {
            //Notify that the session is open
            eventBus.post(new DropboxAuthResultEvent(tokenString));
            openDropboxFolder(activity, tokenString);
            return true;
        }
        return false;
    }

    //region Picasa
    public void connectPicasaFragment(Fragment fragment) {
        // The fragment variant always starts Picasa auth, with no status check.
        serviceLauncher.startPicasa(fragment, null, false);
    }

    public void connectPicasa(Activity activity) {
        String status = sourceStore.getSourceStatus("picasa");
        if (status == null) {
            // The activity variant passes null for the fragment and true for the flag, the reverse
            // of connectPicasaFragment.
            serviceLauncher.startPicasa(null, activity, true);
            return;
        }

        switch (status) {
            case "active":
                //Deactivate
                dispatcher.dispatch("a_deactivate_import_source",
                        new TextAction("picasa"));
                break;
            case "inactive":
                dispatcher.dispatch("a_reactivate_import_source",
                        new UrlAction("picasa"));
                break;
            case "invalid":
            default:
                serviceLauncher.startPicasa(null, activity, true);
                break;
        }
    }
    //endregion

    public void resetImportSources() {
        // Resets only SocialManager; stored source statuses in UserStore are not touched here.
        serviceLauncher.reset();
    }
    //endregion

    //region Instagram
    public void connectInstagram(Activity activity) {
        // Request code 4 matches the Instagram case in onActivityResult.
        String status = sourceStore.getSourceStatus("instagram");
        if (status == null) {
            activity.startActivityForResult(InstagramAuthActivity.createIntent(activity),
                    4);
            return;
        }

        switch (status) {
            case "active":
                //Deactivate
                dispatcher.dispatch("a_deactivate_import_source",
                        new TextAction("instagram"));
                break;

            case "inactive":
                dispatcher.dispatch("a_reactivate_import_source",
                        new UrlAction("instagram"));
                break;

            case "invalid":
            default:
                activity.startActivityForResult(InstagramAuthActivity.createIntent(activity),
                        4);
                break;
        }
    }

    public void activateInstagramImport(String jwt) {
        // Called from onActivityResult with a non-null token; public so the token can also be
        // applied from elsewhere.
        dispatcher.dispatch("a_activate_instagram_import_source", new TitleAction(jwt));
    }
    //endregion

    //region Server side auth
    public void connectServerSource(Activity context, String source) {

        String status = sourceStore.getSourceStatus(source);
        if (status == null) {
            // "onedrive" is sent to the auth screen as "windowslive", and onActivityResult maps it
            // back, so stored names stay "onedrive".
            context.startActivityForResult(ServiceSideAuthActivity.createIntent(context,
                    "onedrive".equals(source)
                            ? "windowslive"
                            : source),
                    5);
            return;
        }

        switch (status) {
            case "active":
                //Deactivate
                dispatcher.dispatch("a_deactivate_import_source", new TextAction(source));
                break;

            case "inactive":
                dispatcher.dispatch("a_reactivate_import_source", new UrlAction(source));
                break;

            case "invalid":
            default:
                context.startActivityForResult(ServiceSideAuthActivity.createIntent(context,
                        "onedrive".equals(source)
                                ? "windowslive"
                                : source),
                        5);
                break;
        }
    }
    //endregion
}
