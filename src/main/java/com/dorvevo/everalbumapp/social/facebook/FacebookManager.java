/*
 * Logs the user out of Facebook, calling the SDK logout only when a current access token exists.
 */
package com.dorvevo.everalbumapp.social.facebook;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

public class FacebookManager {

    public void logoutFacebook() {
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
    }
}
