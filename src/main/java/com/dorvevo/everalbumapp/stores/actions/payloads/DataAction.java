package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.model.User;

/**
 * Holds the given User reference, not a copy; null is accepted.
 */
public class DataAction implements FluxCallback {
  private final User data;

  public DataAction(User data) {
    this.data = data;
  }

  public User getData() {
    return data;
  }
}
