/*
 * Maps an Album to the albums table for StorIO puts: mapToContentValues supplies the column
 * values, the insert query names only the table, and the update query picks the row by the album's
 * local id.
 */
package com.dorvevo.evermodels;

import android.content.ContentValues;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio.sqlite.queries.UpdateQuery;

public class AlbumStorIOSQLitePutResolver extends DefaultPutResolver<Album> {

    @NonNull
    @Override
    protected InsertQuery mapToInsertQuery(@NonNull Album object) {
        // Carries no values itself; DefaultPutResolver takes them from mapToContentValues.
        return InsertQuery.builder()
                .table("albums")
                .build();
    }

    @NonNull
    @Override
    protected UpdateQuery mapToUpdateQuery(@NonNull Album object) {
        // Updates match the local _id only, as the delete resolver does.
        return UpdateQuery.builder()
                .table("albums")
                .where("_id = ?")
                .whereArgs(object.localId)
                .build();
    }

    /**
     * The twelve columns that AlbumStorIOSQLiteGetResolver reads back.
     */
    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Album object) {
        ContentValues contentValues = new ContentValues(12);

        // Keys must match the table's column names exactly, and these mix snake_case and camelCase
        // (updated_at beside endedAt); renaming one breaks reads and writes of that column.
        contentValues.put("memorables_count", object.memorablesCount);
        contentValues.put("updated_at", object.updatedAt);
        contentValues.put("endedAt", object.endedAt);
        contentValues.put("cover_photo_id", object.coverPhotoId);
        contentValues.put("name", object.name);
        contentValues.put("albumId", object.albumId);
        contentValues.put("startedAt", object.startedAt);
        contentValues.put("created_at", object.createdAt);
        // _id is written as well, so an insert stores localId exactly as the object holds it.
        contentValues.put("_id", object.localId);
        contentValues.put("type", object.type);
        contentValues.put("userId", object.userId);
        contentValues.put("status", object.status);

        return contentValues;
    }
}
