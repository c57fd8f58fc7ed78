/*
 * Immutable event carrying the result of a Facebook sign-in: the token string and the
 * FacebookException, exactly as passed to the constructor.
 */
package com.dorvevo.everalbumapp.social.events;

import com.dorvevo.flux.event.Subscriber;
import com.facebook.FacebookException;

public class FacebookAuthResultEvent implements Subscriber {
  private final String token;
  private final FacebookException error;

  public FacebookAuthResultEvent(final String token, final FacebookException error) {
    this.token = token;
    this.error = error;
  }

  public String getToken() {
    return token;
  }

  public FacebookException getError() {
    return error;
  }
}
