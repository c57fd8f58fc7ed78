/*
 * Creates and migrates the app's SQLite database, everstore.db, through Android's
 * SQLiteOpenHelper. The helper calls onCreate for a new file and onUpgrade when the stored version
 * is below the one given to the constructor. Both methods run the SQL constants of this package's
 * table classes plus a few outside contracts. onCreate builds the current schema in one pass,
 * while onUpgrade replays each change made since the old version, so the two paths must end in the
 * same schema. clearAllTables empties the listed tables but keeps the schema.
 */
package com.dorvevo.everstore.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvevo.everstore.shared_prefs.SharedPrefsContract;
import com.dorvevo.everstore.sql.AlbumContributorContract;

public class EverstoreOpenHelper extends SQLiteOpenHelper {

    public EverstoreOpenHelper(final Context context) {
        // Version 15 must match the last "oldVersion < 15" block. A schema change needs this
        // number raised, a new block at the end of onUpgrade and the same object added to
        // onCreate; otherwise fresh installs and upgraded ones diverge. No cursor factory is
        // passed, so default cursors are used.
        super(context, "everstore.db", null, 15);
    }

    /**
     * Builds the whole version-15 schema directly, so it already has columns that onUpgrade adds
     * with ALTER TABLE, such as contentType, canUpload and parentFolder. SQLiteOpenHelper runs
     * this inside a transaction, so a failing statement leaves no half-built schema and no
     * recorded version.
     */
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        try {
            // Each table is created before its indexes, because CREATE INDEX fails on a table that
            // does not exist yet.
            sqLiteDatabase.execSQL(MemorableTables.MemorableTable.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(MemorableTables.MemorableTable.ACTIVE_ASSET_INDEX_SQL);
            sqLiteDatabase.execSQL(MemorableTables.MemorableTable.QUICK_HASH_INDEX_SQL);
            sqLiteDatabase.execSQL(MemorableTables.MemorableTable.PARENT_FOLDER_INDEX_SQL);
            sqLiteDatabase.execSQL(AlbumTables.AlbumsTable.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(AlbumTables.AlbumsTable.ALBUM_ID_INDEX_SQL);
            sqLiteDatabase.execSQL(AlbumTables.AlbumsTable.COVER_ID_INDEX_SQL);
            sqLiteDatabase.execSQL(AlbumMemorableTables.AlbumMemorableTable.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(StoriesContract.StoriesTable.CREATE_TABLE);
            sqLiteDatabase.execSQL(StoriesContract.StoriesTable.CREATE_INDEX);
            sqLiteDatabase.execSQL(UsersContract.UsersTable.CREATE_TABLE);
            sqLiteDatabase.execSQL(UsersContract.UsersTable.CREATE_INDEX);
            sqLiteDatabase.execSQL(StoryRelationshipsContract.StoryRelationshipsTable.CREATE_TABLE);
            sqLiteDatabase.execSQL(StoryRelationshipsContract.StoryRelationshipsTable.CREATE_INDEX);
            sqLiteDatabase.execSQL(AlbumContributorContract.AlbumContributorEntry.TABLE_CREATE);
            sqLiteDatabase.execSQL(ExploreTables.ExploreTable.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(ExploreTables.ExploreTable.URL_INDEX_SQL);
            sqLiteDatabase.execSQL(FavoritesTables.FavoritesTable.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(VideoMemorableTables.VideoMemorableTable.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(LocallyDetectedFacesTables.LocallyDetectedFacesTable.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(FacesInMemorablesTables.FacesInMemorablesTable.CREATE_TABLE_SQL);
            sqLiteDatabase.execSQL(SharedPrefsContract.Columns.getCreateTableSql());
            sqLiteDatabase.execSQL(SharedPrefsContract.Columns.getCreateIndexSql());
        } catch (Exception e) {
            // Any failure is rethrown unchecked with the SQL error as its cause, which aborts
            // opening the database rather than continuing with a partial schema.
            throw new RuntimeException("There was a problem during SQL setup", e);
        }
    }

    /**
     * Runs, in order, every schema change newer than {@code oldVersion}.
     *
     * @param sqLiteDatabase the database we are upgrading
     * @param oldVersion the version we are upgrading from
     * @param newVersion the version we are upgrading to
     */
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion,
                          final int newVersion) {
        // The blocks are separate ifs with no else, so an old database runs every block above its
        // version, in ascending order. For example, from version 12 the <13, <14 and <15 blocks
        // run and nothing earlier. New blocks must be appended at the end in version order.
        if (oldVersion != newVersion) {
            if (oldVersion < 3) {
                sqLiteDatabase.execSQL(UsersContract.UsersTable.CREATE_TABLE);
                sqLiteDatabase.execSQL(UsersContract.UsersTable.CREATE_INDEX);
            }
            if (oldVersion < 4) {
                // ALTER TABLE ADD COLUMN leaves existing rows with NULL in the new column. This
                // block adds modifiedAt to four tables: two named by constants and two by literal
                // table names.
                sqLiteDatabase.execSQL("ALTER TABLE " +
                        AlbumMemorableTables.AlbumMemorableTable.TABLE_NAME +
                        " ADD COLUMN " +
                        AlbumMemorableTables.AlbumMemorableTable.MODIFIED_AT +
                        " INTEGER");
                sqLiteDatabase.execSQL("ALTER TABLE " +
                        AlbumTables.AlbumsTable.TABLE_NAME +
                        " ADD COLUMN " +
                        AlbumTables.AlbumsTable.MODIFIED_AT +
                        " INTEGER");
                sqLiteDatabase.execSQL("ALTER TABLE storyrelationships ADD COLUMN modifiedAt INTEGER");
                sqLiteDatabase.execSQL("ALTER TABLE users ADD COLUMN modifiedAt INTEGER");
            }
            if (oldVersion < 5) {
                sqLiteDatabase.execSQL(AlbumContributorContract.AlbumContributorEntry.TABLE_CREATE);
            }
            if (oldVersion < 6) {
                // Databases made before version 6 lack the quickHash index that onCreate now
                // builds, so this block adds only the index.
                sqLiteDatabase.execSQL(MemorableTables.MemorableTable.QUICK_HASH_INDEX_SQL);
            }
            if (oldVersion < 7) {
                sqLiteDatabase.execSQL("ALTER TABLE " + MemorableTables.MemorableTable.TABLE_NAME +
                        " ADD COLUMN " + MemorableTables.MemorableTable.Column.CONTENT_TYPE + " TEXT");
            }
            if (oldVersion < 8) {
                sqLiteDatabase.execSQL(ExploreTables.ExploreTable.CREATE_TABLE_SQL);
                sqLiteDatabase.execSQL(ExploreTables.ExploreTable.URL_INDEX_SQL);
            }
            if (oldVersion < 9) {
                sqLiteDatabase.execSQL("ALTER TABLE stories ADD COLUMN content_data_captured_at TEXT");
            }
            if (oldVersion < 10) {
                sqLiteDatabase.execSQL(FavoritesTables.FavoritesTable.CREATE_TABLE_SQL);
            }
            if (oldVersion < 11) {
                sqLiteDatabase.execSQL(VideoMemorableTables.VideoMemorableTable.CREATE_TABLE_SQL);
                sqLiteDatabase.execSQL("ALTER TABLE storyrelationships ADD COLUMN video_memorableId INTEGER");
            }
            if (oldVersion < 12) {
                sqLiteDatabase.execSQL("ALTER TABLE " + AlbumTables.AlbumsTable.TABLE_NAME +
                        " ADD COLUMN " + AlbumTables.AlbumsTable.ACCESS_COUNT + " INTEGER");
            }
            if (oldVersion < 13) {
                sqLiteDatabase.execSQL(LocallyDetectedFacesTables.LocallyDetectedFacesTable.CREATE_TABLE_SQL);
                sqLiteDatabase.execSQL(FacesInMemorablesTables.FacesInMemorablesTable.CREATE_TABLE_SQL);
            }
            if (oldVersion < 14) {
                // Both ALTERs must come before PARENT_FOLDER_INDEX_SQL, because the index needs
                // the parentFolder column to exist.
                sqLiteDatabase.execSQL("ALTER TABLE " + MemorableTables.MemorableTable.TABLE_NAME +
                        " ADD COLUMN " + MemorableTables.MemorableTable.Column.CAN_UPLOAD + " INTEGER");

                sqLiteDatabase.execSQL("ALTER TABLE " + MemorableTables.MemorableTable.TABLE_NAME +
                        " ADD COLUMN " + MemorableTables.MemorableTable.Column.PARENT_FOLDER + " TEXT");

                sqLiteDatabase.execSQL(MemorableTables.MemorableTable.PARENT_FOLDER_INDEX_SQL);
            }
            if (oldVersion < 15) {
                sqLiteDatabase.execSQL(SharedPrefsContract.Columns.getCreateTableSql());
                sqLiteDatabase.execSQL(SharedPrefsContract.Columns.getCreateIndexSql());
            }
        }
    }

    /**
     * Deletes every row of thirteen tables while keeping their definitions. Each DELETE is its own
     * statement outside a transaction, so if one fails, tables emptied before it stay empty.
     * DELETE does not reset SQLite's AUTOINCREMENT counters, so new rows continue past the highest
     * _ID ever used. getWritableDatabase may itself run onCreate or onUpgrade first.
     */
    public void clearAllTables() {
        SQLiteDatabase db = getWritableDatabase();

        db.execSQL("DELETE FROM albumcontributor");
        db.execSQL("DELETE FROM " + AlbumMemorableTables.AlbumMemorableTable.TABLE_NAME);
        db.execSQL("DELETE FROM " + AlbumTables.AlbumsTable.TABLE_NAME);
        db.execSQL("DELETE FROM " + ExploreTables.ExploreTable.TABLE_NAME);
        db.execSQL("DELETE FROM " + FacesInMemorablesTables.FacesInMemorablesTable.TABLE_NAME);
        db.execSQL("DELETE FROM favorites");
        db.execSQL("DELETE FROM " + LocallyDetectedFacesTables.LocallyDetectedFacesTable.TABLE_NAME);
        db.execSQL("DELETE FROM " + MemorableTables.MemorableTable.TABLE_NAME);
        db.execSQL("DELETE FROM " + SharedPrefsContract.Columns.getTableName());
        db.execSQL("DELETE FROM stories");
        db.execSQL("DELETE FROM storyrelationships");
        db.execSQL("DELETE FROM users");
        db.execSQL("DELETE FROM videomemorables");
    }
}
