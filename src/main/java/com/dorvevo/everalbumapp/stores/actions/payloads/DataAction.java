package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.model.User2;

/**
 * Holds the given User2 reference, not a copy; null is accepted.
 */
public class DataAction implements FluxCallback {
  private final User2 data;

  public DataAction(User2 data) {
    this.data = data;
  }

  public User2 getData() {
    return data;
  }
}
