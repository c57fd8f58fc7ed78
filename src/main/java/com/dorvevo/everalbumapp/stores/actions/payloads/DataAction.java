package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.model.CurrentUser;

/**
 * Holds the given CurrentUser reference, not a copy; null is accepted.
 */
public class DataAction implements FluxCallback {
  private final CurrentUser data;

  public DataAction(CurrentUser data) {
    this.data = data;
  }

  public CurrentUser getData() {
    return data;
  }
}
