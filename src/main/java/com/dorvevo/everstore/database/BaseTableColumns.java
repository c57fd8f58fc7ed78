/*
 * Adds no members; implementers simply inherit BaseColumns' _ID and _COUNT names.
 */
package com.dorvevo.everstore.database;

import android.provider.BaseColumns;

public interface BaseTableColumns extends BaseColumns {
}
