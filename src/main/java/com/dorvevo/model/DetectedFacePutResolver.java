/*
 * Turns a DetectedFace into the three parts of a StorIO put on locally_detected_faces: an insert
 * that names only the table, an update matched on _id, and the column values. The Object-typed
 * overrides cast to DetectedFace and delegate to typed helpers, so passing any other type throws
 * ClassCastException.
 */
package com.dorvevo.model;

import android.content.ContentValues;

public class DetectedFacePutResolver extends com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver
{
    @Override
    public com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery( Object object)
    {
        return toTableQuery( (DetectedFace) object );
    }

    public com.pushtorefresh.storio.sqlite.queries.InsertQuery toTableQuery(DetectedFace detectedFace)
    {
        return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder()
                .table("locally_detected_faces")
                .build();
    }

    @Override
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery mapToUpdateQuery( Object object)
    {
        return toWhereQuery( (DetectedFace) object );
    }

    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery toWhereQuery(DetectedFace detectedFace)
    {
        // StorIO's put looks up a row with this where clause and updates it when one is found,
        // otherwise it inserts. A new face with id 0 finds no row and is inserted.
        return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                .table("locally_detected_faces")
                .where("_id = ?")
                .whereArgs(detectedFace.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues( Object object)
    {
        return toContentValues( (DetectedFace) object );
    }

    public ContentValues toContentValues(DetectedFace detectedFace)
    {
        // Capacity 9 matches the nine columns below. A new face (id 0) leaves _id out, so the
        // table numbers it and the next new face is not taken for it.
        final ContentValues contentValues = new ContentValues( 9 );
        if (detectedFace.id != 0) {
            contentValues.put( "_id", detectedFace.id);
        }
        contentValues.put( "memorable_quick_hash", detectedFace.memorableQuickHash );
        contentValues.put( "quick_hash", detectedFace.quickHash );
        contentValues.put( "width", detectedFace.width );
        contentValues.put( "height", detectedFace.height );
        contentValues.put( "x", detectedFace.x );
        contentValues.put( "y", detectedFace.y );
        // The boolean is stored as 1 or 0, which DetectedFaceGetResolver turns back into tagged
        // with == 1.
        contentValues.put( "is_tagged", detectedFace.tagged );
        contentValues.put( "tag", detectedFace.tag );
        return contentValues;
    }
}
