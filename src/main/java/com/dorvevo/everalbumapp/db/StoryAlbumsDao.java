/*
 * Maps StoryAlbums link rows to the STORY_ALBUMS table, where each row pairs a story key with an
 * album key and both may be null. Table setup, statement binding and cursor reading follow the
 * column order in Properties. attachEntity hands loaded entities their session, and
 * _queryStory_Albums lists one story's rows through a query that is built once and copied per
 * thread.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "STORY_ALBUMS".
*/
public class StoryAlbumsDao extends AbstractDao<StoryAlbums, Long> {

    public static final String TABLENAME = "STORY_ALBUMS";

    /**
     * Properties of entity StoryAlbums.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * STORY_ID and ALBUM_ID hold the target rows' _id values, because StoryAlbums.getStory and
         * getAlbum resolve them through load, which looks up by primary key.
         */
        public final static Property StoryId = new Property(1, Long.class, "storyId", false, "STORY_ID");
        public final static Property AlbumId = new Property(2, Long.class, "albumId", false, "ALBUM_ID");
    };

    private DaoSession daoSession;

    private Query<StoryAlbums> story_AlbumsQuery;

    public StoryAlbumsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session stored here is the one attachEntity passes on; the one-argument constructor
     * leaves it null.
     */
    public StoryAlbumsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'STORY_ALBUMS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STORY_ID' INTEGER," + // 1: storyId
                "'ALBUM_ID' INTEGER);");  // 2: albumId
        // Only STORY_ID is indexed, which serves _queryStory_Albums; a search by ALBUM_ID scans
        // the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_STORY_ALBUMS_STORY_ID ON STORY_ALBUMS" +
                " (STORY_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STORY_ALBUMS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StoryAlbums entity) {
        // Clearing is needed because the statement is reused; any of the three fields left null is
        // then stored as NULL rather than as a prior row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long storyId = entity.getStoryId();
        if (storyId != null) {
            stmt.bindLong(2, storyId);
        }
 
        Long albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindLong(3, albumId);
        }
    }

    @Override
    protected void attachEntity(StoryAlbums entity) {
        super.attachEntity(entity);
        // Gives the entity the session that its getStory, getAlbum, delete, update and refresh
        // require.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StoryAlbums readEntity(Cursor cursor, int offset) {
        // For a cursor whose StoryAlbums columns start at offset 2, id, storyId and albumId come
        // from columns 2, 3 and 4.
        StoryAlbums entity = new StoryAlbums( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // storyId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // albumId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoryAlbums entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAlbumId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StoryAlbums entity, long rowId) {
        // The rowid from the insert becomes the entity's id, so a later update or delete targets
        // the new row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StoryAlbums entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "albums" to-many relationship of Story. */
    public List<StoryAlbums> _queryStory_Albums(Long storyId) {
        // The lock covers only the one-time build, so concurrent first calls still produce a
        // single shared query.
        synchronized (this) {
            if (story_AlbumsQuery == null) {
                QueryBuilder<StoryAlbums> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StoryId.eq(null));
                story_AlbumsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, and parameter 0 takes the place of the null given to eq
        // at build time.
        Query<StoryAlbums> query = story_AlbumsQuery.forCurrentThread();
        query.setParameter(0, storyId);
        return query.list();
    }

}
