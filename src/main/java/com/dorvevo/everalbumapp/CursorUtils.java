/*
 * Static helpers that test a Cursor for rows and read typed values by column name instead of by
 * index.
 */
package com.dorvevo.everalbumapp;

import android.database.Cursor;

public class CursorUtils {
    public static boolean isNonEmpty(Cursor cursor) {
        // A null cursor gives false; an empty cursor is closed before returning false, so callers
        // must not use it afterwards.
        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                return true;
            }
        }
        return false;
    }

    public static String getStringColumn(Cursor cursor, String column) {
        // Each typed getter resolves the column name on every call and reads from the cursor's
        // current row.
        return cursor.getString(getColumnIndex(cursor, column));
    }

    public static short getShortColumn(Cursor cursor, String column) {
        return cursor.getShort(getColumnIndex(cursor, column));
    }

    public static long getLongColumn(Cursor cursor, String column) {
        return cursor.getLong(getColumnIndex(cursor, column));
    }

    public static float getFloatColumn(Cursor cursor, String column) {
        return cursor.getFloat(getColumnIndex(cursor, column));
    }

    public static int getColumnIndex(Cursor cursor, String column) {
        // Cursor.getColumnIndex also returns -1 for a missing column, and the typed getters pass
        // that index straight to the cursor.
        return cursor != null ? cursor.getColumnIndex(column) : -1;
    }
}
