/*
 * FluxCallback carrying one title string, stored and returned unchanged, with null allowed.
 */
package com.dorvevo.everalbumapp.stores.actions.payloads;

import com.dorvevo.b.actions.FluxCallback;

public class TitleAction implements FluxCallback {
  private final String title;

  public TitleAction(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
