/*
 * Writes an album, two memorables, their join rows, a user and a contributor through one greenDAO
 * session on a fresh dev database. It then clears the session and reads the album back, following
 * its to-many relations to the joined memorables and contributors and their to-one relations to
 * each memorable and user. The memorable helper inserts each row and returns it, so the join rows
 * can point at the same objects.
 */
package com.dorvevo.everalbumapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

/**
 * The oldest local cache's tables: rows written through the DAOs come back through the entities'
 * relations.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void anAlbumReadsItsMemorablesInPositionOrderAndItsContributorsUser() {
        // A null database name is passed to DevOpenHelper, which SQLiteOpenHelper treats as an
        // in-memory database, so each run starts with empty tables.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null, null).getWritableDatabase();
        DaoSession session = new DaoMaster(db).newSession();

        Album album = new Album();
        album.setAlbumId(7);
        album.setName("Trip");
        session.getAlbumDao().insert(album);
        Memorable early = memorable(session, 100, 1000);
        Memorable late = memorable(session, 101, 2000);
        // The rows go in late first, so insertion order can't explain what is read back; position
        // copies the capture time, so memorable 100 (at 1000) must come before 101 (at 2000).
        for (Memorable m : new Memorable[] {late, early}) {
            AlbumMemorable am = new AlbumMemorable();
            // Join ids are the memorable id plus 500, here 600 and 601, so the two rows never
            // share a key.
            am.setAlbumMemorableId(m.getMemorableId() + 500);
            am.setAlbum(album);
            am.setMemorable(m);
            am.setPosition(m.getCapturedAt());
            session.getAlbumMemorableDao().insert(am);
        }
        User user = new User();
        user.setUserId(42);
        user.setFirstName("Ada");
        session.getUserDao().insert(user);
        AlbumContributor contributor = new AlbumContributor();
        contributor.setAlbumContributorId("7|42");
        contributor.setAlbum(album);
        contributor.setUser(user);
        contributor.setContributions(2);
        session.getAlbumContributorDao().insert(contributor);
        // Clearing the session empties its identity scope, so the query below builds new entities
        // from the tables instead of returning the cached objects, and the relations are really
        // read from the database.
        session.clear();

        Album loaded = session.getAlbumDao().queryBuilder().where(AlbumDao.Properties.AlbumId.eq(7)).unique();
        List<AlbumMemorable> memorables = loaded.getAlbumMemorables();
        assertEquals(2, memorables.size());
        assertEquals(100, memorables.get(0).getMemorable().getMemorableId());
        assertEquals(101, memorables.get(1).getMemorable().getMemorableId());
        AlbumContributor loadedContributor = loaded.getAlbumContributors().get(0);
        assertEquals("Ada", loadedContributor.getUser().getFirstName());
        assertEquals(2, loadedContributor.getContributions());
        // The last name was never set, so it reads back as null.
        assertNull(loadedContributor.getUser().getLastName());
    }

    private static Memorable memorable(DaoSession session, long memorableId, long capturedAt) {
        Memorable m = new Memorable();
        m.setMemorableId(memorableId);
        m.setCapturedAt(new Date(capturedAt));
        session.getMemorableDao().insert(m);
        return m;
    }
}
