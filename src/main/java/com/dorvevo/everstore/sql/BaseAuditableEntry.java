/*
 * Adds the shared modifiedAt column name to the _id column from BaseColumns for audited table
 * contracts.
 */
package com.dorvevo.everstore.sql;

import android.provider.BaseColumns;

public interface BaseAuditableEntry extends BaseColumns {
    String COLUMN_MODIFIED_AT = "modifiedAt";
}
