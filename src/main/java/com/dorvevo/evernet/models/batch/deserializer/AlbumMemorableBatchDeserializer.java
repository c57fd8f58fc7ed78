/*
 * Builds an AlbumMemorableRelation, which links one album to one memorable, from a compact batch
 * row. It matches each JSON value to the AlbumMemorableBatchFields constant at the same index and
 * writes the relation's public fields directly.
 */
package com.dorvevo.evernet.models.batch.deserializer;

import com.dorvevo.evermodels.AlbumMemorableRelation;
import com.dorvevo.evernet.models.batch.AlbumMemorableBatchFields;
import com.dorvevo.evernet.models.batch.BatchResponseDeserializerImpl;
import com.google.gson.JsonElement;

public class AlbumMemorableBatchDeserializer extends BatchResponseDeserializerImpl<AlbumMemorableRelation, AlbumMemorableBatchFields> {

  public AlbumMemorableBatchDeserializer() {
  }

  @Override
  protected AlbumMemorableBatchFields[] getBatchFields() {
    return AlbumMemorableBatchFields.values();
  }

  @Override
  protected AlbumMemorableRelation deserializeSingle(
      final AlbumMemorableBatchFields[] batchFields,
      final JsonElement[] compactFieldValues
  ) {
    AlbumMemorableRelation albumMemorableRelation = new AlbumMemorableRelation();

    // The positional rule is the same as in the other batch deserializers: the row must not hold
    // more values than batchFields has constants, or the index lookup below throws.
    for (int i = 0, count = compactFieldValues.length; i < count; ++i) {
      JsonElement fieldValue = compactFieldValues[i];
      AlbumMemorableBatchFields field = batchFields[i];

      // A constant without a case here is ignored.
      switch (field) {
        case memorable_id:
          albumMemorableRelation.memorableId = getLong(fieldValue);
          break;
        case album_id:
          albumMemorableRelation.albumId = getLong(fieldValue);
          break;
      }
    }

    return albumMemorableRelation;
  }
}
