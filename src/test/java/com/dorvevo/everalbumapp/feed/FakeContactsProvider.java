/*
 * A ContentProvider backed by an SQLite database built in onCreate, with a contacts table and a
 * data table; addContact writes one contact row and one email row. Queries whose first path
 * segment is contacts go to the contacts table with the caller's projection, selection and sort
 * order. Any other URI is answered from the data table, with the URI's last segment bound as the
 * kind ahead of the caller's own selection arguments.
 */
package com.dorvevo.everalbumapp.feed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's contacts for tests: the contacts table and the phone and email rows, in an
 * in-memory database that answers the selections the app sends.
 */
public class FakeContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // SQLiteDatabase.create(null) opens a memory-only database, so the contacts last only as
        // long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id TEXT, display_name TEXT, photo_thumb_uri TEXT, starred INTEGER, sort_key TEXT)");
        db.execSQL("CREATE TABLE data (contact_id TEXT, kind TEXT, data1 TEXT)");
        return true;
    }

    public void addContact(String id, String name, String email) {
        // The name doubles as the sort key; the photo stays NULL and starred is 0.
        db.execSQL("INSERT INTO contacts VALUES (?, ?, NULL, 0, ?)", new Object[] {id, name, name});
        // Only an email row is written, with kind emails, so only a URI ending in emails finds it.
        db.execSQL("INSERT INTO data VALUES (?, 'emails', ?)", new Object[] {id, email});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().get(0).equals("contacts")) {
            return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
        }
        // The kind fills the first placeholder, ahead of those in the caller's selection, so it
        // takes args[0] and the caller's values shift by one; selectionArgs has to be non-null
        // here.
        String[] args = new String[selectionArgs.length + 1];
        args[0] = uri.getLastPathSegment();
        System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return db.rawQuery("SELECT * FROM data WHERE kind = ? AND (" + selection + ")", args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
