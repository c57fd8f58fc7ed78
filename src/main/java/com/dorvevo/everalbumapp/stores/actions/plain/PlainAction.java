/*
 * FluxCallback without fields; receivers can tell it apart only by its type.
 */
package com.dorvevo.everalbumapp.stores.actions.plain;

import com.dorvevo.b.actions.FluxCallback;

public class PlainAction implements FluxCallback {
  public PlainAction() {}
}
