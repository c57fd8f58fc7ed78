/*
 * Carries a failed category load: the network error goes to the NetworkResultEvent base and is
 * also kept for getError, together with the collections response it came with.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.evernet.errors.EvernetError;
import com.dorvevo.evernet.response.CollectionsResponse;
import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;

public class ExploreCategoryErrorEvent extends NetworkResultEvent {
  private final CollectionsResponse response;
  private final EvernetError error;

  public ExploreCategoryErrorEvent(CollectionsResponse response, EvernetError error) {
    super(error);
    this.response = response;
    this.error = error;
  }

  @Override public EvernetError getError() {
    return error;
  }
}
