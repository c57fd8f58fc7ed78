/*
 * Immutable event carrying the reason text given when server-side authentication failed.
 */
package com.dorvevo.everalbumapp.social.events;

import com.dorvevo.flux.event.Subscriber;

public class ServerAuthFailedEvent implements Subscriber {
  private final String reason;

  public ServerAuthFailedEvent(final String reason) {
    this.reason = reason;
  }

  public String getReason() {
    return reason;
  }
}
