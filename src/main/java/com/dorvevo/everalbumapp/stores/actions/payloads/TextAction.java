/*
 * FluxCallback holding one text string exactly as passed, null included.
 */
package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;

public class TextAction implements FluxCallback {
  private final String text;

  public TextAction(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
