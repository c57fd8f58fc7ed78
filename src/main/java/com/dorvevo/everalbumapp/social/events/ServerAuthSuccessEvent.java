/*
 * Immutable event naming the service whose server-side authentication succeeded, as given at
 * construction.
 */
package com.dorvevo.everalbumapp.social.events;

import com.dorvevo.flux.event.Subscriber;

public class ServerAuthSuccessEvent implements Subscriber {
  private final String serviceName;

  public ServerAuthSuccessEvent(final String serviceName) {
    this.serviceName = serviceName;
  }

  public String getServiceName() {
    return serviceName;
  }
}
