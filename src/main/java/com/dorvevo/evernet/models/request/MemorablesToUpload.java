/*
 * Request body that holds the list of Memorable objects to upload, set through setMemorables.
 */
package com.dorvevo.evernet.models.request;

import com.dorvevo.evermodels.Memorable;

import java.util.List;

public class MemorablesToUpload {

  /* package */ List<Memorable> memorables;

  public void setMemorables(List<Memorable> memorables) {
    this.memorables = memorables;
  }
}
