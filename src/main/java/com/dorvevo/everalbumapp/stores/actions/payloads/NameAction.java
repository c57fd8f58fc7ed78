/*
 * FluxCallback holding one name string as given; null is not rejected.
 */
package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;

public class NameAction implements FluxCallback {
  private final String name;

  public NameAction(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
