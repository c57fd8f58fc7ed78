/*
 * FluxCallback that holds one SharePayload reference as passed in, without copying it or checking
 * it for null.
 */
package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;
import com.dorvevo.c.sharing.SharePayload;

public class PayloadAction implements FluxCallback {
  private final SharePayload payload;

  public PayloadAction(SharePayload payload) {
    this.payload = payload;
  }

  public SharePayload getPayload() {
    return payload;
  }
}
