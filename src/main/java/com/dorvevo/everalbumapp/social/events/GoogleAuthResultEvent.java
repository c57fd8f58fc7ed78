/*
 * Immutable event with the Google sign-in result, a token string and a Throwable, both returned
 * unchanged by its getters.
 */
package com.dorvevo.everalbumapp.social.events;

import com.dorvevo.flux.event.Subscriber;

public class GoogleAuthResultEvent implements Subscriber {
  private final String token;
  private final Throwable error;

  public GoogleAuthResultEvent(final String token, final Throwable error) {
    this.token = token;
    this.error = error;
  }

  public String getToken() {
    return token;
  }

  public Throwable getError() {
    return error;
  }
}
