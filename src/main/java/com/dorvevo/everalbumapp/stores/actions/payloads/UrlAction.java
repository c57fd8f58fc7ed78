/*
 * FluxCallback carrying one URL string, unchanged and unchecked, so null passes through.
 */
package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;

public class UrlAction implements FluxCallback {
  private final String url;

  public UrlAction(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
