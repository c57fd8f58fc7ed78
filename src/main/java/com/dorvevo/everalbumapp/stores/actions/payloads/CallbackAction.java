/*
 * FluxCallback pairing a boolean flag with a Runnable; it never runs the callback itself, leaving
 * that to whoever receives it.
 */
package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;

public class CallbackAction implements FluxCallback {
  private final boolean flag;
  private final Runnable callback;

  public CallbackAction(boolean flag, Runnable callback) {
    this.flag = flag;
    this.callback = callback;
  }

  public boolean getFlag() { return flag; }
  public Runnable getCallback() { return callback; }
}
