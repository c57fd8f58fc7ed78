/*
 * Rebuilds a Memorable from one content-provider cursor row for StorIO's content-resolver reads;
 * mapFromCursor is the library hook and delegates to readMemorable. Several columns are named
 * differently from the fields they fill. The flag columns are read as raw shorts, which
 * Memorable's boolean getters treat as true only when they equal 1.
 */
package com.dorvevo.model;

import android.database.Cursor;

/**
 * Memorable resolver for Select calls.  Handles converting from cursor to memorable.
 */
public class MemorableGetResolver extends com.pushtorefresh.storio.contentresolver.operations.get.DefaultGetResolver
{

    public Object mapFromCursor( final Cursor cursor) {
        return readMemorable( cursor );
    }

    /**
     * Fills fields directly, so this class must stay in com.dorvevo.model. uploadState and exif
     * are not read and stay 0 and null.
     */
    public Memorable readMemorable( final Cursor cursor )
    {
        final Memorable memorable = new Memorable();
        // Each column index is looked up by name for every row; a column the projection lacks
        // gives -1, and the read then fails.
        memorable.id = cursor.getLong(cursor.getColumnIndex("_id"));
        memorable.modifiedAt = cursor.getLong(cursor.getColumnIndex("modifiedAt"));
        // The createdAt column fills capturedAt, the time that compareMemorable and equals use.
        memorable.capturedAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
        memorable.updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
        memorable.videoDuration = cursor.getLong( cursor.getColumnIndex( "videoDuration" ) );
        memorable.contentType = cursor.getString( cursor.getColumnIndex( "contentType" ) );
        memorable.userId = cursor.getLong(cursor.getColumnIndex("userId"));
        memorable.memorableId = cursor.getLong(cursor.getColumnIndex("memorableId"));
        memorable.memorableType = cursor.getString( cursor.getColumnIndex( "memorableType" ) );
        memorable.bucketName = cursor.getString(cursor.getColumnIndex("bucketName"));
        memorable.longitude = cursor.getFloat(cursor.getColumnIndex("longitude"));
        memorable.latitude = cursor.getFloat(cursor.getColumnIndex("latitude"));
        memorable.aspectRatio = cursor.getFloat(cursor.getColumnIndex("aspectRatio"));
        // Renamed columns: localUrl fills localAssetUrl, editedUrl fills editedAssetUrl, hasEdit
        // fills hasEdits and quickHash fills originalAssetQuickHash.
        memorable.localAssetUrl = cursor.getString(cursor.getColumnIndex("localUrl"));
        memorable.parentFolder = cursor.getString( cursor.getColumnIndex( "parentFolder" ) );
        memorable.editedAssetUrl = cursor.getString( cursor.getColumnIndex( "editedUrl" ) );
        memorable.hasActiveAsset = cursor.getShort(cursor.getColumnIndex("hasActiveAsset"));
        memorable.hasOriginalAsset = cursor.getShort(cursor.getColumnIndex("hasOriginalAsset"));
        memorable.originalAssetFileSize = cursor.getLong( cursor.getColumnIndex( "originalAssetFileSize" ) );
        memorable.originalAssetHeight = cursor.getShort( cursor.getColumnIndex( "originalAssetHeight" ) );
        memorable.originalAssetWidth = cursor.getShort( cursor.getColumnIndex( "originalAssetWidth" ) );
        memorable.hasEdits = cursor.getShort( cursor.getColumnIndex( "hasEdit" ) );
        memorable.originalAssetQuickHash = cursor.getString( cursor.getColumnIndex( "quickHash" ) );
        memorable.source = cursor.getString( cursor.getColumnIndex( "source" ) );
        // Keeps whatever short the column holds; isHiddenFlag reads it as true only for 1.
        memorable.isHidden = cursor.getShort(cursor.getColumnIndex("isHidden"));
        memorable.favoriteCount = cursor.getShort(cursor.getColumnIndex("favoriteCount") );
        memorable.canUpload = cursor.getShort( cursor.getColumnIndex( "canUpload" ) );
        return memorable;
    }
}
