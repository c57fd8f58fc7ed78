/*
 * Event pairing a string key with a boolean flag; both are stored as given, with no null check.
 */
package com.dorvevo.everalbumapp.stores.events;

import com.dorvevo.flux.event.Event;

public class KeyFlagEvent implements Event {
  private final String key;
  private final boolean enabled;

  public KeyFlagEvent(String key, boolean enabled) {

    this.key = key;
    this.enabled = enabled;
  }

  public String getKey() {
    return key;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
