package com.dorvevo.evernet.models.batch.deserializer;

import android.support.annotation.NonNull;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Rows are positional arrays with no field names, so implementation and data must agree on column
 * order.
 */
public interface BatchResponseDeserializer <T> {

  /**
   * Deserializes a list of batched results.
   * Each array holds the field values of one object of type T,
   * in the order of the batch fields.
   * @param compactFieldValuesList - the JSON elements to be converted
   * @return a list of converted objects
   */
  @NonNull
  public List<T> deserializeList(
      @NonNull final List<JsonElement[]> compactFieldValuesList
  );
}
