/*
 * Immutable event holding the Dropbox access token from a finished sign-in, returned as given.
 */
package com.dorvevo.everalbumapp.social.events;

import com.dorvevo.flux.event.Subscriber;

public class DropboxAuthResultEvent implements Subscriber {
  private final String accessToken;

  public DropboxAuthResultEvent(final String accessToken) {
    this.accessToken = accessToken;
  }

  public String getAccessToken() {
    return accessToken;
  }
}
