/*
 * FluxCallback carrying a single final long id, set once in the constructor and returned as is.
 */
package com.dorvevo.everalbumapp.stores.actions.ids;

import com.dorvevo.b.actions.FluxCallback;

public class TimedIdAction implements FluxCallback {
  private final long id;

  public TimedIdAction(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }
}
