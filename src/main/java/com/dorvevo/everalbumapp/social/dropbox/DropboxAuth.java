/*
 * Starts Dropbox OAuth2 sign-in from a fragment, so the auth result returns to that fragment's
 * onActivityResult under reqCode.
 */
package com.dorvevo.everalbumapp.social.dropbox;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dropbox.core.android.AuthActivity;

public class DropboxAuth {

    public static void startOAuth2Authentication(Activity context, Fragment caller, String apiKey, int reqCode) {
        // The Dropbox SDK checks the app's setup for this key first; if the check fails, no
        // activity starts and the caller gets no result.
        if (AuthActivity.checkAppBeforeAuth(context, apiKey, true)) {
            Intent intent = AuthActivity.makeIntent(context, apiKey, "www.dropbox.com", "1");
            caller.startActivityForResult(intent, reqCode);
        }
    }
}
