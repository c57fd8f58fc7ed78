/*
 * Wraps the app's ContentResolver for MediaStore access. Four query methods pick the internal or
 * external image or video table with a fixed column projection, passing selection, arguments and
 * sort order straight through. One method deletes an external image row by file path.
 */
package com.dorvevo.everalbumapp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.dorvevo.evermodels.Memorable;

public class EverContentResolver {

    /**
     * Cursors from the image queries expose columns in this order, so, read by position, index 0
     * is _ID and index 11 is DATE_MODIFIED.
     */
    public static final String[] IMAGE_PROJECTIONS = {
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.TITLE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.LONGITUDE,
        MediaStore.Images.Media.LATITUDE,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.DATE_TAKEN, //Milliseconds
        MediaStore.Images.Media.DATE_ADDED, //Seconds
        MediaStore.Images.Media.DATE_MODIFIED //Seconds
    };

    /**
     * The first twelve columns match the image projection, followed by DESCRIPTION at index 12 and
     * DURATION at index 13.
     */
    public static final String[] VIDEO_PROJECTIONS = {
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.TITLE,
        MediaStore.Video.Media.WIDTH,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.LONGITUDE,
        MediaStore.Video.Media.LATITUDE,
        MediaStore.Video.Media.HEIGHT,
        MediaStore.Video.Media.DATE_TAKEN,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.DESCRIPTION,
        MediaStore.Video.Media.DURATION,
    };

    private final ContentResolver contentResolver;

    public EverContentResolver (Context context) {
        contentResolver = context.getContentResolver();
    }

    public Cursor queryInternalImages(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // A null selection returns all rows, and a null sortOrder uses the provider's default
        // order. The caller owns the returned Cursor and must close it; per ContentResolver, the
        // Cursor can also be null.
        return contentResolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, IMAGE_PROJECTIONS,
                selection, selectionArgs, sortOrder);
    }

    public Cursor queryExternalImages(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTIONS,
                selection, selectionArgs, sortOrder);
    }

    public Cursor queryInternalVideos(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return contentResolver.query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, VIDEO_PROJECTIONS,
                selection, selectionArgs, sortOrder);
    }

    public Cursor queryExternalVideos(@Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTIONS,
                selection, selectionArgs, sortOrder);
    }

    // Delete single item
    public void deleteMemorable(Memorable memorable) throws Exception {
        // Matches rows whose DATA column equals the memorable's local asset URL as a string, only
        // under the external images URI. The count of deleted rows is discarded.
        contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.DATA + "=?",
                new String[]{String.valueOf(memorable.getLocalAssetURL())});
    }
}
