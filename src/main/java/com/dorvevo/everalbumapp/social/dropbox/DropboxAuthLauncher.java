/*
 * Starts the Dropbox SDK's sign-in activity for a result, but only after the SDK's pre-auth check
 * on the app key passes.
 */
package com.dorvevo.everalbumapp.social.dropbox;

import android.app.Activity;

import com.dropbox.core.android.AuthActivity;

public class DropboxAuthLauncher {
  public static void launchAuth(final Activity activity, final String appKey, final int request) {
    if (AuthActivity.checkAppBeforeAuth(activity, appKey, true)) {
      activity.startActivityForResult(AuthActivity.makeIntent(activity, appKey, "www.dropbox.com",
          "2"), request);
    }
  }
}
