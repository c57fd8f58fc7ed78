/*
 * Supplies the Instagram hooks of the shared OAuth WebView activity. The start URL asks for an
 * authorization code for the app's client id and redirect URL, with the host passed through
 * HostSetting.at. Only URLs that begin with the redirect URL are handled here.
 */
package com.dorvevo.everalbumapp.social.instagram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.social.OAuthBaseActivity;
import com.dorvevo.stubserver.HostSetting;

/**
 * Instagram login in a WebView. When Instagram redirects to the app's login redirect URL, the
 * authorization code it carries is returned as "SocialImportManager.instagram_login_token"; the
 * user store exchanges it for the import. Anything else ends the screen as cancelled.
 */
public class InstagramAuthActivity extends OAuthBaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, InstagramAuthActivity.class);
    }

    @Override
    protected String getStartUrl() {
        // The result is the authorize endpoint followed by client_id, redirect_uri and
        // response_type=code as query parameters, each value encoded by the URI builder.
        return Uri.parse(HostSetting.at("https://api.instagram.com/oauth/authorize/")).buildUpon()
                .appendQueryParameter("client_id", getString(R.string.instagram_client_id))
                .appendQueryParameter("redirect_uri", getString(R.string.instagram_login_redirect_url))
                .appendQueryParameter("response_type", "code")
                .build()
                .toString();
    }

    @Override
    protected int getTitleResId() {
        return R.string.instagram;
    }

    @Override
    protected void startAuthFlow() {
        // Loads initialUrl from the base class rather than calling getStartUrl here.
        webView.loadUrl(initialUrl);
    }

    @Override
    protected void onPageLoaded(String url) {
    }

    @Override
    protected boolean shouldOverrideUrl(String url) {
        // Returning false leaves any other URL unhandled by this method.
        if (!url.startsWith(getString(R.string.instagram_login_redirect_url))) {
            return false;
        }
        String code = Uri.parse(url).getQueryParameter("code");
        // A redirect that has no code parameter is treated as a cancel.
        if (code == null) {
            onAuthCancelled();
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra("SocialImportManager.instagram_login_token", code));
            finish();
        }
        // True in both branches, meaning this method has handled the redirect.
        return true;
    }

    @Override
    protected void onWebViewError(WebView view, WebResourceError error) {
        // Every WebView error ends the flow as a cancel, and no error detail is passed back.
        onAuthCancelled();
    }

    @Override
    protected void onAuthCancelled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
