/*
 * Builds a User from a compact batch row by pairing each JSON value with the UserBatchFields
 * constant at the same index. Only first_name, last_name and id are copied.
 */
package com.dorvevo.evernet.models.batch.deserializer;

import com.dorvevo.evermodels.User;
import com.dorvevo.evernet.models.batch.BatchResponseDeserializerImpl;
import com.dorvevo.evernet.models.batch.UserBatchFields;
import com.google.gson.JsonElement;

public class UserBatchDeserializer extends BatchResponseDeserializerImpl<User, UserBatchFields>
{
  public UserBatchDeserializer() {
  }

  @Override
  protected UserBatchFields[] getBatchFields() {
    return UserBatchFields.values();
  }

  @Override
  protected User deserializeSingle(UserBatchFields[] batchFields, JsonElement[] compactFieldValues) {
    User user = new User();

    // The loop is bounded by the row length, so a row must not hold more values than there are
    // field constants.
    for (int i = 0, count = compactFieldValues.length; i < count; ++i) {
      JsonElement fieldValue = compactFieldValues[i];
      UserBatchFields field = batchFields[i];

      switch (field) {
        case first_name:
          user.first_name = getString(fieldValue);
          break;
        case last_name:
          user.last_name = getString(fieldValue);
          break;
        // The id value goes into userId, while the name fields keep their snake_case names.
        case id:
          user.userId = getLong(fieldValue);
          break;
      }
    }

    return user;
  }
}
