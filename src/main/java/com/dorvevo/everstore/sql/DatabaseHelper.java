package com.dorvevo.everstore.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Creates and upgrades the SQLite schema described by the contract classes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    public static final String DATABASE_NAME = "everstore.db";

    /**
     * Raising this runs onUpgrade on existing databases. Each new step needs its own oldVersion
     * guard below the new number.
     */
    public static final int DATABASE_VERSION = 6;

    private static final String ALTER_TABLE = "ALTER TABLE ";
    private static final String ADD_COLUMN = " ADD COLUMN ";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh database is built at the current version here, so no upgrade step runs for it.
        // If any statement throws, it is logged and rethrown so the creation is rolled back.
        try {
            // Memorable table
            db.execSQL(MemorableContract.MemorableEntry.TABLE_CREATE);
            // Create index on hasActiveAsset
            db.execSQL(MemorableContract.MemorableEntry.ACTIVE_ASSET_INDEX_CREATE);
            // Create index on quick hash
            db.execSQL(MemorableContract.MemorableEntry.QUICK_HASH_INDEX_CREATE);
            // Album table
            db.execSQL(AlbumContract.AlbumEntry.TABLE_CREATE);
            db.execSQL(AlbumContract.AlbumEntry.ALBUM_ID_INDEX_CREATE);
            db.execSQL(AlbumContract.AlbumEntry.COVER_ID_INDEX_CREATE);
            // Album Memorable table
            db.execSQL(AlbumMemorableContract.AlbumMemorableEntry.TABLE_CREATE);
            // Story table
            db.execSQL(StoryContract.StoryEntry.TABLE_CREATE);
            db.execSQL(StoryContract.StoryEntry.CREATED_AT_INDEX_CREATE);
            // User table
            db.execSQL(UserContract.UserEntry.TABLE_CREATE);
            db.execSQL(UserContract.UserEntry.USER_ID_INDEX_CREATE);
            // Story Relationship Table
            db.execSQL(StoryRelationshipContract.StoryRelationshipEntry.TABLE_CREATE);
            db.execSQL(StoryRelationshipContract.StoryRelationshipEntry.STORY_ID_INDEX_CREATE);
            // Album Contributor Table
            db.execSQL(AlbumContributorContract.AlbumContributorEntry.TABLE_CREATE);

        } catch (Exception e) {
            Log.e(TAG, "Problem with SQL setup!");
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are cumulative and run in order. A version 2 database runs every block from below
        // 3 through below 6.
        if (oldVersion != newVersion) {
            if (oldVersion < 3) {
                db.execSQL(UserContract.UserEntry.TABLE_CREATE);
                db.execSQL(UserContract.UserEntry.USER_ID_INDEX_CREATE);
            }
            // Existing rows get NULL in the new column until they are written again.
            if (oldVersion < 4) {
                // Add the modifiedAt column to the audited tables
                db.execSQL(ALTER_TABLE + AlbumMemorableContract.AlbumMemorableEntry.TABLE_NAME 
                    + ADD_COLUMN + BaseAuditableEntry.COLUMN_MODIFIED_AT + " INTEGER");
                db.execSQL(ALTER_TABLE + AlbumContract.AlbumEntry.TABLE_NAME 
                    + ADD_COLUMN + BaseAuditableEntry.COLUMN_MODIFIED_AT + " INTEGER");
                db.execSQL(ALTER_TABLE + "storyrelationships"
                    + ADD_COLUMN + BaseAuditableEntry.COLUMN_MODIFIED_AT + " INTEGER");
                db.execSQL(ALTER_TABLE + "users"
                    + ADD_COLUMN + BaseAuditableEntry.COLUMN_MODIFIED_AT + " INTEGER");
            }
            if (oldVersion < 5) {
                // This CREATE already has modifiedAt, so the version 4 step leaves this table out.
                db.execSQL(AlbumContributorContract.AlbumContributorEntry.TABLE_CREATE);
            }
            if (oldVersion < 6) {
                // CREATE INDEX fails if the index exists, so this must run only once per database.
                db.execSQL(MemorableContract.MemorableEntry.QUICK_HASH_INDEX_CREATE);
            }
        }
    }
}
