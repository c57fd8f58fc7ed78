/*
 * Builds a StorIO SQLite instance over a database with a users table and the User put, get and
 * delete resolvers. It then checks that putting the same User object twice leaves one row holding
 * the latest values.
 */
package com.dorvevo.model;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;
import com.pushtorefresh.storio.sqlite.queries.Query;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserResolversTest {

    @Test
    public void aUserPutTwiceUnderOneLocalIdIsStoredOnceWithItsLatestValues() {
        StorIOSQLite storIO = DefaultStorIOSQLite.builder()
                .sqliteOpenHelper(new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), null, null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY, userId INTEGER,"
                                + " firstName TEXT, lastName TEXT, email TEXT)");
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .addTypeMapping(User.class, SQLiteTypeMapping.<User>builder()
                        .putResolver(new UserPutResolver())
                        .getResolver(new UserGetResolver())
                        .deleteResolver(new UserDeleteResolver())
                        .build())
                .build();
        User user = new User();
        // Both puts use this object with localId 7, so a second row would mean the put resolver
        // did not match the second put to the first row.
        user.localId = 7;
        user.setUserId(42);
        user.setFirstName("Ada");
        storIO.put().object(user).prepare().executeAsBlocking();
        user.setFirstName("Grace");
        storIO.put().object(user).prepare().executeAsBlocking();

        List<User> stored = storIO.get().listOfObjects(User.class)
                .withQuery(Query.builder().table("users").build())
                .prepare().executeAsBlocking();

        // One row with the later first name shows that the second put updated the row in place,
        // and userId 42 must still be there after that update.
        assertEquals(1, stored.size());
        assertEquals(42, stored.get(0).getUserId());
        assertEquals("Grace", stored.get(0).getFirstName());
    }
}
