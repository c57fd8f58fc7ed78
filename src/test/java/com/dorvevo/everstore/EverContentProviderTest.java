package com.dorvevo.everstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.dorvevo.everstore.database.EverstoreOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EverContentProviderTest {
    private ContentResolver resolver;
    private Uri memorables;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(EverContentProvider.class, "com.dorvevo.everalbumapp.provider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        memorables = StoreUris.getProviderUri().buildUpon().appendPath("memorables").build();
    }

    private void insertMemorable(String memorableId, String localUrl) {
        ContentValues values = new ContentValues();
        values.put("memorableId", memorableId);
        values.put("localUrl", localUrl);
        values.put("isHidden", 0);
        resolver.insert(memorables, values);
    }

    @Test
    public void answersAQueryWithTheMemorablesItWasGiven() {
        insertMemorable("42", "/sdcard/DCIM/a.jpg");
        insertMemorable("43", "/sdcard/DCIM/b.jpg");

        Cursor cursor = resolver.query(memorables, new String[]{"localUrl"}, "memorableId = ?", new String[]{"43"}, null);
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("/sdcard/DCIM/b.jpg", cursor.getString(0));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void hidingMarksTheMemorableAndDropsOnlyItsMemorableFavorite() {
        insertMemorable("42", "/sdcard/DCIM/a.jpg");
        insertMemorable("43", "/sdcard/DCIM/b.jpg");
        SQLiteDatabase db = new EverstoreOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO favorites (favorite_id, favoriteable_id, favoriteable_type) VALUES (1, 42, 'Memorable')");
        db.execSQL("INSERT INTO favorites (favorite_id, favoriteable_id, favoriteable_type) VALUES (2, 42, 'Album')");

        Uri hide = memorables.buildUpon().appendPath("hide").appendQueryParameter("inClause", "(42)").build();
        resolver.query(hide, null, null, null, null).close();

        Cursor hidden = resolver.query(memorables, new String[]{"memorableId"}, "isHidden = 1", null, null);
        try {
            assertEquals(1, hidden.getCount());
            hidden.moveToFirst();
            assertEquals("42", hidden.getString(0));
        } finally {
            hidden.close();
        }
        Cursor favorites = db.rawQuery("SELECT favoriteable_type FROM favorites", null);
        try {
            assertEquals(1, favorites.getCount());
            assertTrue(favorites.moveToFirst());
            assertEquals("Album", favorites.getString(0));
        } finally {
            favorites.close();
        }
    }
}
