/*
 * FluxCallback with no data; its type alone is the message.
 */
package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;

public class ResetAction implements FluxCallback {
  public ResetAction() {}
}
