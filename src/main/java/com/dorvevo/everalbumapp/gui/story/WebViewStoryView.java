/*
 * Story card that renders a story's web page in a WebView with JavaScript enabled. The page sends
 * commands to the app by loading resources whose URL scheme equals Config.scheme. onLoadResource
 * catches these and passes them to handle(), which dispatches on the URL host. Import requests
 * start an external source import, an FAQ request opens the FAQ screen, and a height request is
 * ignored.
 */
package com.dorvevo.everalbumapp.gui.story;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dorvevo.everalbumapp.Config;
import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.everalbumapp.R;
import com.dorvevo.everalbumapp.core.Dorvevo;
import com.dorvevo.everalbumapp.core.LFunc;
import com.dorvevo.everalbumapp.db.Story;

public class WebViewStoryView extends BaseStoryView {

    private WebView mWebView;

    public WebViewStoryView(Context context) {
        super(context);
        init();
    }

    public WebViewStoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewStoryView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.story_webview, this);
        mWebView = (WebView) findViewById(R.id.content);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
                Uri uri = Uri.parse(url);

                // Resources loaded with the app scheme are commands from the story page
                if (Config.scheme.equals(uri.getScheme())) {
                    handle(view, uri);
                }

                // The superclass method is still called for every resource, including command
                // URLs.
                super.onLoadResource(view, url);
            }
        });


    }

    @Override
    public void setStory(Story story) {
        // The app scheme is sent to the page as a query parameter, which is what lets the page
        // build command URLs that onLoadResource recognises.
        mWebView.loadUrl(LFunc.story_getUrl(story) + "?scheme=" + Config.scheme);
    }

    protected void handle(WebView view, Uri uri) {
        Log.d("utoh", "handing " + uri);

        final Dorvevo dorvevo = ((DorvevoApp) getContext().getApplicationContext()).dorvevo;
   if ("set-story-height".equals(uri.getHost())) {
            // ignored
        }
    else if ("import-source".equals(uri.getHost())) {
            // The source parameter must be a decimal integer, since parseInt throws on a missing
            // or non-numeric value. For example, <scheme>://import-source?source=1 imports
            // "picasa". Values other than 0–3 match no case and do nothing.
            switch (Integer.parseInt(uri.getQueryParameter("source"))) {
                case 0:
                    // Unlike onboarding, these imports are started without a completion callback.
                    dorvevo.screenManager.importExternalSource("facebook", (Activity) getContext());
                    break;
                case 1:
                    dorvevo.screenManager.importExternalSource("picasa", (Activity) getContext());
                    break;
                case 2:
                    dorvevo.screenManager.importExternalSource("instagram", (Activity) getContext());
                    break;
                case 3:
                    Toast.makeText(getContext(),"Derp", Toast.LENGTH_SHORT).show();
                    break;
            }
        }  else if ("view-faqs".equals(uri.getHost())) {
            dorvevo.screenManager.with((Activity) getContext()).showFAQs();
        }

    }
}
