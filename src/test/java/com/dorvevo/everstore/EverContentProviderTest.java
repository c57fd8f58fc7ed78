/*
 * Registers EverContentProvider and exercises it through the ContentResolver. The tests cover
 * insert and filtered query on the memorables path, the hide path driven by an inClause query
 * parameter, and the upload URI from MemorableTables. Where a test needs rows in favorites or
 * album tables, it writes them directly through EverstoreOpenHelper and reads the results back
 * through the provider or the same database.
 */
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
import com.dorvevo.everstore.database.MemorableTables;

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
        // The memorables URI is built from StoreUris' provider URI, so it only reaches the
        // provider if that URI's authority matches the one registered above.
        memorables = StoreUris.getProviderUri().buildUpon().appendPath("memorables").build();
    }

    private void insertMemorable(String memorableId, String localUrl) {
        ContentValues values = new ContentValues();
        values.put("memorableId", memorableId);
        values.put("localUrl", localUrl);
        // Each row starts visible, so after hiding, exactly one row can match isHidden = 1.
        values.put("isHidden", 0);
        resolver.insert(memorables, values);
    }

    @Test
    public void answersAQueryWithTheMemorablesItWasGiven() {
        insertMemorable("42", "/sdcard/DCIM/a.jpg");
        insertMemorable("43", "/sdcard/DCIM/b.jpg");

        // The bound argument "43" and the localUrl projection leave one row with one column,
        // b.jpg.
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
        // Both favorites point at id 42 and differ only in type, so the check below shows which
        // type hiding removes.
        db.execSQL("INSERT INTO favorites (favorite_id, favoriteable_id, favoriteable_type) VALUES (1, 42, 'Memorable')");
        db.execSQL("INSERT INTO favorites (favorite_id, favoriteable_id, favoriteable_type) VALUES (2, 42, 'Album')");

        // The inClause value is a literal parenthesised id list. Hiding is triggered by a query,
        // whose cursor is closed at once.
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
            // Only the Album favorite is left, so hiding 42 removed just its favorite of type
            // Memorable.
            assertEquals(1, favorites.getCount());
            assertTrue(favorites.moveToFirst());
            assertEquals("Album", favorites.getString(0));
        } finally {
            favorites.close();
        }
    }

    @Test
    public void aPhotoInTwoSharedAlbumsIsQueuedForUploadOnce() {
        SQLiteDatabase db = new EverstoreOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // An uploadable memorable owned by user 7 with no active asset.
        db.execSQL("INSERT INTO memorables (memorableId, memorableType, userId, localUrl, isHidden, canUpload, hasActiveAsset)"
                + " VALUES (42, 'Item', 7, '/sdcard/DCIM/a.jpg', 0, 1, 0)");
        // The same photo sits in albums 1 and 2, each with contributors 7 and 8. Joining across
        // these tables could yield up to 2 × 2 = 4 rows, so the single row expected shows that the
        // upload query collapses them.
        for (String album : new String[]{"1", "2"}) {
            db.execSQL("INSERT INTO albummemorable (albumId, memorableId) VALUES (?, 42)", new Object[]{album});
            db.execSQL("INSERT INTO albumcontributor (albumId, userId) VALUES (?, 7)", new Object[]{album});
            db.execSQL("INSERT INTO albumcontributor (albumId, userId) VALUES (?, 8)", new Object[]{album});
        }

        // The projection names memorables.memorableId and am.albumId, so the query behind this URI
        // joins the album table under the alias am.
        Cursor queued = resolver.query(MemorableTables.MemorableTable.getUploadUri(7, false, false),
                new String[]{"memorables.memorableId", "am.albumId"}, null, null, null);
        try {
            assertEquals(1, queued.getCount());
        } finally {
            queued.close();
        }
    }
}
