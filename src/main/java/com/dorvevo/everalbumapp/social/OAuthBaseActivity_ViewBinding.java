/*
 * ButterKnife binding that assigns the required toolbar and WebView of OAuthBaseActivity in the
 * constructor and clears both fields in a one-time unbind.
 */
package com.dorvevo.everalbumapp.social;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvevo.everalbumapp.R;

public class OAuthBaseActivity_ViewBinding implements Unbinder {
  private OAuthBaseActivity target;

  public OAuthBaseActivity_ViewBinding(OAuthBaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has another
    // view type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    OAuthBaseActivity target = this.target;
    // Calling unbind twice throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
