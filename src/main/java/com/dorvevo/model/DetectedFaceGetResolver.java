/*
 * Rebuilds a DetectedFace from one locally_detected_faces cursor row for StorIO reads.
 * mapFromCursor is the library hook and hands off to readDetectedFace, which can also be called
 * directly.
 */
package com.dorvevo.model;

import android.database.Cursor;

public class DetectedFaceGetResolver extends com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver
{
    @Override
    public Object mapFromCursor( Cursor cursor ) {
        return readDetectedFace( cursor );
    }

    public DetectedFace readDetectedFace(Cursor cursor)
    {
        final DetectedFace detectedFace = new DetectedFace();
        // Each column index is looked up by name on every row; a column missing from the query
        // gives index -1, and the read then fails.
        detectedFace.id = cursor.getLong( cursor.getColumnIndex( "_id" ) );
        detectedFace.memorableQuickHash = cursor.getString( cursor.getColumnIndex( "memorable_quick_hash" ) );
        detectedFace.quickHash = cursor.getString( cursor.getColumnIndex( "quick_hash" ) );
        detectedFace.width = cursor.getFloat( cursor.getColumnIndex( "width" ) );
        detectedFace.height = cursor.getFloat( cursor.getColumnIndex( "height" ) );
        detectedFace.x = cursor.getFloat( cursor.getColumnIndex( "x" ) );
        detectedFace.y = cursor.getFloat( cursor.getColumnIndex( "y" ) );
        // The put side stores the boolean as 1 or 0, so any other number here reads as untagged.
        detectedFace.tagged = cursor.getInt( cursor.getColumnIndex( "is_tagged" ) ) == 1;
        detectedFace.tag = cursor.getString( cursor.getColumnIndex( "tag" ) );
        return detectedFace;
    }
}
