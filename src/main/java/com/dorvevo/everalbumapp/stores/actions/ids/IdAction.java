/*
 * FluxCallback with one final long id, set in the constructor and read back unchanged.
 */
package com.dorvevo.everalbumapp.stores.actions.ids;

import com.dorvevo.b.actions.FluxCallback;

public class IdAction implements FluxCallback {
  private final long id;

  public IdAction(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }
}
