/*
 * Builds an Album from one compact batch row, an array of JSON values. It pairs each value with
 * the AlbumBatchFields constant at the same index and calls the matching setter, converting the
 * value with the inherited getLong, getString, getTimeInMs or getInt helpers. getBatchFields
 * supplies the field list those indexes refer to.
 */
package com.dorvevo.evernet.models.batch.deserializer;

import com.dorvevo.evermodels.Album;
import com.dorvevo.evernet.models.batch.AlbumBatchFields;
import com.dorvevo.evernet.models.batch.BatchResponseDeserializerImpl;
import com.google.gson.JsonElement;

public class AlbumBatchDeserializer extends BatchResponseDeserializerImpl<Album, AlbumBatchFields> {

  public AlbumBatchDeserializer() {
  }

  @Override
  protected AlbumBatchFields[] getBatchFields() {
    // values() follows enum declaration order, so the positions in a row must follow that same
    // order.
    return AlbumBatchFields.values();
  }

  @Override
  protected Album deserializeSingle(
      final AlbumBatchFields[] batchFields,
      final JsonElement[] compactFieldValues
  ) {
    Album album = new Album();

    // The loop is bounded by the row length, so a shorter row leaves later fields unset, and a
    // longer one throws ArrayIndexOutOfBoundsException at batchFields[i].
    for (int i = 0, count = compactFieldValues.length; i < count; ++i) {
      JsonElement fieldValue = compactFieldValues[i];
      AlbumBatchFields field = batchFields[i];

      switch (field) {
        case id:
          album.setAlbumId(getLong(fieldValue));
          break;
        case type:
          album.setType(getString(fieldValue));
          break;
        // All three timestamps go through getTimeInMs rather than getLong.
        case started_at:
          album.setStartedAt(getTimeInMs(fieldValue));
          break;
        case ended_at:
          album.setEndedAt(getTimeInMs(fieldValue));
          break;
        case created_at:
          album.setCreatedAt(getTimeInMs(fieldValue));
          break;
        case name:
          album.setName(getString(fieldValue));
          break;
        case status:
          album.setStatus(getString(fieldValue));
          break;
        case cover_photo_id:
          album.setCoverPhotoId(getLong(fieldValue));
          break;
        case memorables_count:
          album.setMemorablesCount(getInt(fieldValue));
          break;
        case user_id:
          album.setUserId(getLong(fieldValue));
          break;
      }
    }

    return album;
  }
}
