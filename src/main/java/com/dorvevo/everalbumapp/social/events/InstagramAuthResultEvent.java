/*
 * Immutable event holding the token from an Instagram sign-in, returned as given.
 */
package com.dorvevo.everalbumapp.social.events;

import com.dorvevo.flux.event.Subscriber;

public class InstagramAuthResultEvent implements Subscriber {
  private final String token;

  public InstagramAuthResultEvent(final String token) {
    this.token = token;
  }

  public String getToken() {
    return token;
  }
}
