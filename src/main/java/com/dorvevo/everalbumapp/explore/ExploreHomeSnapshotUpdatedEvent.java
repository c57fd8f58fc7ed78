/*
 * Carries the result of a category snapshot request: the snapshot, plus an error that is stored
 * here and also passed to the parent network event.
 */
package com.dorvevo.everalbumapp.explore;

import com.dorvevo.everalbumapp.stores.events.network.NetworkResultEvent;
import com.dorvevo.evernet.response.CategoriesResponse;
import com.dorvevo.evernet.errors.EvernetError;

public class ExploreHomeSnapshotUpdatedEvent extends NetworkResultEvent {
  private final CategoriesResponse snapshot;
  private final EvernetError error;

  public ExploreHomeSnapshotUpdatedEvent(CategoriesResponse snapshot, EvernetError error) {
    super(error);
    this.snapshot = snapshot;
    this.error = error;
  }

  public CategoriesResponse getSnapshot() {
    return snapshot;
  }

  @Override
  public EvernetError getError() {
    return error;
  }
}
