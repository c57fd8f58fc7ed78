/*
 * Event wrapping one list of ImportState by reference, so later changes to that list show through
 * getItems.
 */
package com.dorvevo.everalbumapp.stores.events;

import com.dorvevo.flux.event.Event;
import com.dorvevo.model.ImportState;

import java.util.List;

public class ItemListEvent implements Event {
  private final List<ImportState> items;

  public ItemListEvent(List<ImportState> items) {
    this.items = items;
  }

  public List<ImportState> getItems() {
    return items;
  }
}
