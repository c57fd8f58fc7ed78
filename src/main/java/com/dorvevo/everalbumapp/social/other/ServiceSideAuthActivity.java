/*
 * Runs a server-side sign-in for one service, named by an intent extra, inside the base class's
 * web view, then reports back to the caller with setResult. startAuthFlow loads the login page
 * with a basic Authorization header. When the web view later navigates to an address that extends
 * the callback URL, shouldOverrideUrl stops that navigation and loadAuthPage replays the URL
 * through OkHttp with the header and the web view's cookies. A 2xx reply finishes with RESULT_OK;
 * any other reply, a network failure or a web view error finishes with RESULT_CANCELED, and each
 * outcome puts the service name in the result extras.
 */
package com.dorvevo.everalbumapp.social.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebView;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.social.OAuthBaseActivity;
import com.dorvevo.evernet.logging.LoggingInterceptor;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Uses a webview to log in to a service through the server side auth flow
 * and finishes with the result and the service name.
 * For Amazon, Flickr, OneDrive and Gmail
 */
public class ServiceSideAuthActivity extends OAuthBaseActivity {

    /**
     * Built in onCreate and used only for the callback request in loadAuthPage.
     */
    private OkHttpClient httpClient;

    /**
     * Builds the intent that starts this activity for the given service
     */
    public static Intent createIntent(Activity context, String serviceName) {
        Intent intent = new Intent(context, ServiceSideAuthActivity.class);
        // getStartUrl, startAuthFlow, getTitleResId and finishWithResult all read this extra back,
        // so each of them depends on its value.
        intent.putExtra("ServiceSideAuthActivity.service_name_extra", serviceName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoggingInterceptor httpLoggingInterceptor =
                new LoggingInterceptor().setLevel(LoggingInterceptor.Level.NONE);

        this.httpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .build();
    }

    private int getServiceNameRes(String serviceName) {
        // Maps the lowercase service keys to title strings; any other key yields -1, and a null
        // key makes the String switch throw NullPointerException.
        switch (serviceName) {
            case "amazon":
                return R.string.amazon;
            case "flickr":
                return R.string.flickr;
            case "onedrive":
                return R.string.onedrive;
            case "gmail":
                return R.string.gmail;
            default:
                return -1;
        }
    }

    @Override
    protected String getStartUrl() {
        return com.dorvevo.stubserver.HostSetting.at("https://api.photoapp.example/auth/" +
                getIntent().getStringExtra("ServiceSideAuthActivity.service_name_extra") +
                "/callback");
    }

    @Override
    protected void startAuthFlow() {
        // The path is the server_side_auth string resource formatted with the service name, then
        // passed through HostSetting.at like the start URL.
        String loginUrl = com.dorvevo.stubserver.HostSetting.at("https://api.photoapp.example/" + getString(R.string.server_side_auth,
                getIntent().getStringExtra("ServiceSideAuthActivity.service_name_extra")));

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", buildBasicAuthHeader());

        // WebView.loadUrl applies these headers only to this one request, not to the pages the
        // login then loads.
        webView.loadUrl(loginUrl, headers);
    }

    @Override
    protected int getTitleResId() {
        return getServiceNameRes(getIntent().getStringExtra("ServiceSideAuthActivity.service_name_extra"));
    }

    @Override
    protected void onPageLoaded(String url) {
    }

    @Override
    protected boolean shouldOverrideUrl(String url) {
        // Example: with initialUrl ending in /auth/flickr/callback, a redirect to that URL plus
        // ?code=... is intercepted and fetched by OkHttp, while the exact initialUrl or any other
        // address is left to the web view.
        if (url.startsWith(initialUrl) && !(url.equals(initialUrl))) {
            loadAuthPage(url);
            return true;
        }
        return false;
    }

    @Override
    protected void onWebViewError(WebView webView, WebResourceError error) {
        // Any web view load error is treated as a cancellation.
        onAuthCancelled();
    }

    @Override
    protected void onAuthCancelled() {
        finishWithResult(Activity.RESULT_CANCELED);
    }

    protected void setUpWebView() {
        // Called from loadAuthPage on a 2xx callback reply; it finishes the activity with
        // RESULT_OK.
        finishWithResult(Activity.RESULT_OK);
    }

    private void finishWithResult(int resultCode) {
        Intent data = new Intent();
        // The service name goes back under the key SocialImportManager.other_import_source_name,
        // so the caller can tell which service this result belongs to.
        data.putExtra("SocialImportManager.other_import_source_name",
                getIntent().getStringExtra("ServiceSideAuthActivity.service_name_extra"));

        setResult(resultCode, data);
        finish();
    }

    /**
     * Requests the callback url with the auth header and the webview's cookies,
     * then finishes according to the response code
     *
     * @param url The url to load
     */
    private void loadAuthPage(String url) {
        showProgress();

        // The Cookie header copies the cookies the web view holds for this URL, so the OkHttp
        // request carries the session the user just logged in with.
        Request request = new Request.Builder()
                .get()
                .addHeader("Authorization", buildBasicAuthHeader())
                .addHeader("Cookie", CookieManager.getInstance().getCookie(url))
                .url(url)
                .build();

        httpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // OkHttp runs callbacks on a background thread, so the UI changes and
                        // finishing are posted to the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                onAuthCancelled();
                            }
                        });
                        timber.log.Timber.e(e, "error with callback");
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWebView();
                                hideProgress();
                                // HTTP_OK is 200 and HTTP_MULT_CHOICE is 300, so only codes 200 to
                                // 299 count as success; for example 204 finishes with RESULT_OK
                                // and 401 cancels.
                                if (response.code() >= HttpURLConnection.HTTP_OK &&
                                        response.code() < HttpURLConnection.HTTP_MULT_CHOICE) {
                                    setUpWebView();
                                } else {
                                    onAuthCancelled();
                                }
                            }
                        });
                        // The body is closed right after the task is posted; the posted task reads
                        // only the status code, which needs no body.
                        response.body().close();
                    }
                });
    }
}
