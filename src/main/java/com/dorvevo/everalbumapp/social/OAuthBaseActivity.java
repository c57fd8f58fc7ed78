/*
 * Shared base for sign-in screens that run an OAuth flow inside a WebView. onCreate injects the
 * credential store, binds the views, and configures the WebView and toolbar before asking the
 * subclass for its start URL. From then on, each onResume restarts the flow until some page has
 * finished loading. The WebViewClient turns page events into the progress dialog and the abstract
 * hooks, so page loads and URL overrides are decided by subclasses. Back, the Up button and
 * cancelling the dialog all end in onAuthCancelled.
 */
package com.dorvevo.everalbumapp.social;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import okio.ByteString;

import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.activities.BaseActivity;
import com.dorvevo.everalbumapp.stores.UserStore;

import java.io.UnsupportedEncodingException;

public abstract class OAuthBaseActivity extends BaseActivity {

    /**
     * Filled by injection in onCreate; buildBasicAuthHeader reads its auth token.
     */
    UserStore credentialsStore;

    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.web_view) public WebView webView;

    /**
     * Set once in onCreate from the subclass; subclasses may read it in startAuthFlow.
     */
    protected String initialUrl;

    private ProgressDialog progressDialog;
    /**
     * Becomes true on the first finished page and is never reset here, so it stops onResume from
     * restarting the flow after returning from another screen.
     */
    private boolean pageFinished;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appComponent().inject(this);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        setUpWebView();
        setUpActionBar();

        // Asked last, so a subclass's getStartUrl can already use the bound views and the
        // configured action bar.
        initialUrl = getStartUrl();
    }

    @Override protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so this is what starts the first load.
        if (!this.pageFinished) {
            startAuthFlow();
        }
    }

    @Override protected void onDestroy() {
        hideProgress();

        super.onDestroy();
    }

    //region Basic Auth
    protected String buildBasicAuthHeader() {
        // The header is "Basic " plus the Base64 of the token's ISO-8859-1 bytes, for example
        // token "abc" gives "Basic YWJj". If the encoding were unavailable, only "Basic " would be
        // returned.
        final String apiKey = credentialsStore.getAuthToken();
        String headerString = "";
        try {
            headerString = ByteString.of(apiKey.getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return "Basic " + headerString;
    }
    //endregion

    //region Progress
    protected void showProgress() {
        // Showing a dialog on a finishing activity can throw a window error, so nothing is shown
        // then.
        if (!OAuthBaseActivity.this.isFinishing()) {
            // The dialog is built lazily and reused for every page start until hideProgress clears
            // it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getString(R.string.loading));
                // Cancelling the spinner, for example with back while it is visible, counts as
                // cancelling the whole sign-in.
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override public void onCancel(DialogInterface dialog) {
                        OAuthBaseActivity.this.onAuthCancelled();
                    }
                });
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The reference is cleared only after a dismiss, so the next showProgress builds a
            // fresh dialog.
            progressDialog = null;
        }
    }
    //endregion

    //region WebView Config
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(false);

        // Third-party cookie control exists only from Lollipop on; older versions have one global
        // cookie switch.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress();
            }

            @Override public void onPageFinished(WebView view, String url) {
                // Set before onPageLoaded so a subclass sees the flag already true, and set on
                // every finish, including redirects.
                pageFinished = true;
                hideProgress();
                onPageLoaded(url);
            }

            @SuppressLint("NewApi")
            @Override public void onReceivedError(WebView view,
                    WebResourceRequest request,
                    WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the no-internet error is handled; every other load error is left to the
                // default WebViewClient behaviour and never reaches onWebViewError.
                if ("net::ERR_INTERNET_DISCONNECTED".equals(error.getDescription()
                        .toString())) {
                    android.widget.Toast.makeText(OAuthBaseActivity.this,
                            R.string.error_no_internet,
                            android.widget.Toast.LENGTH_LONG)
                            .show();
                    view.stopLoading();
                    onWebViewError(view, error);
                }
            }

            // Returning true keeps the WebView from loading the URL, letting the subclass
            // intercept callback redirects.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return shouldOverrideUrl(url);
            }
        });
    }
    //endregion

    @Override public void onBackPressed() {
        // Back does not call super, so closing the screen is up to the subclass's onAuthCancelled.
        this.onAuthCancelled();
    }

    //region Action Bar
    private void setUpActionBar() {
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        assert getSupportActionBar() != null;

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // -1 means the subclass wants no title of its own, so the action bar keeps its default.
        int titleRes = getTitleResId();
        if (titleRes != -1) {
            ab.setTitle(titleRes);
        }
        ab.show();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is handled like back, so both routes end the flow the same way.
                this.onAuthCancelled();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
    //endregion

    protected void hideWebView() {
        // Stopping the load before hiding keeps further page events from firing while the view is
        // gone.
        webView.stopLoading();
        webView.setVisibility(View.GONE);
    }

    protected abstract String getStartUrl();

    protected abstract int getTitleResId();

    protected abstract void startAuthFlow();

    protected abstract void onPageLoaded(String url);

    protected abstract boolean shouldOverrideUrl(String url);

    protected abstract void onWebViewError(WebView view, WebResourceError error);

    protected abstract void onAuthCancelled();
}
