package com.dorvevo.everalbumapp.stores.upload;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The device's media store for tests: the image and video tables of both volumes in one
 * in-memory table that answers the app's projections and selections; an insert notifies the
 * observers of its URI, as the platform's provider does.
 */
public class FakeMediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, volume TEXT, kind TEXT, _data TEXT,"
                + " bucket_display_name TEXT, title TEXT, width INTEGER, height INTEGER, _size INTEGER,"
                + " longitude REAL, latitude REAL, datetaken INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " orientation INTEGER, description TEXT, duration INTEGER)");
        return true;
    }

    /**
     * A photo: a red 4x3 GIF file (sent as it is, where a JPEG is re-encoded), and its row (taken at
     * takenAt) in the external images table.
     */
    public static Uri addPhoto(Context context, File file, long takenAt) throws IOException {
        return addMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, takenAt, takenAt / 1000);
    }

    /** The same file with its row in table, taken at takenAt and modified at modifiedAt (seconds). */
    public static Uri addMedia(Context context, Uri table, File file, long takenAt, long modifiedAt) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(filled(java.awt.Color.RED, 4, 3), "gif", file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Images.Media.WIDTH, 4);
        row.put(MediaStore.Images.Media.HEIGHT, 3);
        row.put(MediaStore.Images.Media.SIZE, file.length());
        row.put(MediaStore.Images.Media.DATE_TAKEN, takenAt);
        row.put(MediaStore.Images.Media.DATE_MODIFIED, modifiedAt);
        return context.getContentResolver().insert(table, row);
    }

    /** An image of the given size in one colour. */
    public static BufferedImage filled(java.awt.Color colour, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = image.getGraphics();
        paint.setColor(colour);
        paint.fillRect(0, 0, width, height);
        return image;
    }

    /** content://media/{volume}/{images|video}/media */
    private static String[] table(Uri uri) {
        return new String[] {uri.getPathSegments().get(0), uri.getPathSegments().get(1)};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] table = table(uri);
        String where = "volume = ? AND kind = ?" + (selection == null ? "" : " AND (" + selection + ")");
        String[] args = new String[2 + (selectionArgs == null ? 0 : selectionArgs.length)];
        System.arraycopy(table, 0, args, 0, 2);
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 2, selectionArgs.length);
        }
        return db.query("files", projection, where, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] table = table(uri);
        ContentValues row = new ContentValues(values);
        row.put("volume", table[0]);
        row.put("kind", table[1]);
        long id = db.insert("files", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
