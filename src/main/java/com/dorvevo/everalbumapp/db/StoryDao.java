/*
 * Maps Story objects to the eighteen-column STORY table for greenDAO's AbstractDao. Table setup,
 * bindValues and both readEntity forms share one column order, fixed by the ordinals in
 * Properties. Date and Boolean fields are converted to INTEGER columns and back. Unlike the
 * link-table DAOs, this one builds no relation query; it keeps the session only so that
 * attachEntity can give loaded stories that session.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "STORY".
*/
public class StoryDao extends AbstractDao<Story, Long> {

    public static final String TABLENAME = "STORY";

    /**
     * Properties of entity Story.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 17 are the cursor offsets in readEntity and, plus one, the parameter
         * positions in bindValues; adding a column means changing Properties, createTable,
         * bindValues and both readEntity methods in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * STORY_ID is a text column, separate from the integer _id key used by load.
         */
        public final static Property StoryId = new Property(1, String.class, "storyId", false, "STORY_ID");
        public final static Property ActionableId = new Property(2, Long.class, "actionableId", false, "ACTIONABLE_ID");
        public final static Property ActionableType = new Property(3, String.class, "actionableType", false, "ACTIONABLE_TYPE");
        public final static Property ContentActionLabel = new Property(4, String.class, "contentActionLabel", false, "CONTENT_ACTION_LABEL");
        public final static Property ContentActionType = new Property(5, String.class, "contentActionType", false, "CONTENT_ACTION_TYPE");
        public final static Property ContentBodyLabel = new Property(6, String.class, "contentBodyLabel", false, "CONTENT_BODY_LABEL");
        public final static Property ContentDataCount = new Property(7, String.class, "contentDataCount", false, "CONTENT_DATA_COUNT");
        public final static Property ContentDataType = new Property(8, String.class, "contentDataType", false, "CONTENT_DATA_TYPE");
        public final static Property ContentLayoutType = new Property(9, String.class, "contentLayoutType", false, "CONTENT_LAYOUT_TYPE");
        /**
         * Declared as Date but stored as an INTEGER holding milliseconds since the epoch.
         */
        public final static Property CreatedAt = new Property(10, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property IconType = new Property(11, String.class, "iconType", false, "ICON_TYPE");
        public final static Property StoryResponse = new Property(12, String.class, "storyResponse", false, "STORY_RESPONSE");
        public final static Property StoryType = new Property(13, String.class, "storyType", false, "STORY_TYPE");
        public final static Property TintColor = new Property(14, String.class, "tintColor", false, "TINT_COLOR");
        public final static Property Title = new Property(15, String.class, "title", false, "TITLE");
        /**
         * Declared as Boolean but stored as an INTEGER of 0 or 1, with NULL as a third state.
         */
        public final static Property HasDisplayableContent = new Property(16, Boolean.class, "hasDisplayableContent", false, "HAS_DISPLAYABLE_CONTENT");
        public final static Property ActorId = new Property(17, Long.class, "actorId", false, "ACTOR_ID");
    };

    /**
     * Used only in attachEntity; it is null when the one-argument constructor was used, which
     * leaves entities detached.
     */
    private DaoSession daoSession;


    public StoryDao(DaoConfig config) {
        super(config);
    }
    
    public StoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix lets the table and both of its indices tolerate an
        // existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL, which matches the null checks in bindValues and
        // readEntity; _id, as INTEGER PRIMARY KEY, is filled by SQLite when left unbound.
        db.execSQL("CREATE TABLE " + constraint + "'STORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STORY_ID' TEXT," + // 1: storyId
                "'ACTIONABLE_ID' INTEGER," + // 2: actionableId
                "'ACTIONABLE_TYPE' TEXT," + // 3: actionableType
                "'CONTENT_ACTION_LABEL' TEXT," + // 4: contentActionLabel
                "'CONTENT_ACTION_TYPE' TEXT," + // 5: contentActionType
                "'CONTENT_BODY_LABEL' TEXT," + // 6: contentBodyLabel
                "'CONTENT_DATA_COUNT' TEXT," + // 7: contentDataCount
                "'CONTENT_DATA_TYPE' TEXT," + // 8: contentDataType
                "'CONTENT_LAYOUT_TYPE' TEXT," + // 9: contentLayoutType
                "'CREATED_AT' INTEGER," + // 10: createdAt
                "'ICON_TYPE' TEXT," + // 11: iconType
                "'STORY_RESPONSE' TEXT," + // 12: storyResponse
                "'STORY_TYPE' TEXT," + // 13: storyType
                "'TINT_COLOR' TEXT," + // 14: tintColor
                "'TITLE' TEXT," + // 15: title
                "'HAS_DISPLAYABLE_CONTENT' INTEGER," + // 16: hasDisplayableContent
                "'ACTOR_ID' INTEGER);");  // 17: actorId
        // The indices on STORY_ID and CREATED_AT speed up lookups and ordering on those two
        // columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_STORY_STORY_ID ON STORY" +
                " (STORY_ID);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_STORY_CREATED_AT ON STORY" +
                " (CREATED_AT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also removes its two indices.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Story entity) {
        // The compiled statement is reused, so clearing first makes each skipped null field insert
        // NULL instead of the last row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String storyId = entity.getStoryId();
        if (storyId != null) {
            stmt.bindString(2, storyId);
        }
 
        Long actionableId = entity.getActionableId();
        if (actionableId != null) {
            stmt.bindLong(3, actionableId);
        }
 
        String actionableType = entity.getActionableType();
        if (actionableType != null) {
            stmt.bindString(4, actionableType);
        }
 
        String contentActionLabel = entity.getContentActionLabel();
        if (contentActionLabel != null) {
            stmt.bindString(5, contentActionLabel);
        }
 
        String contentActionType = entity.getContentActionType();
        if (contentActionType != null) {
            stmt.bindString(6, contentActionType);
        }
 
        String contentBodyLabel = entity.getContentBodyLabel();
        if (contentBodyLabel != null) {
            stmt.bindString(7, contentBodyLabel);
        }
 
        String contentDataCount = entity.getContentDataCount();
        if (contentDataCount != null) {
            stmt.bindString(8, contentDataCount);
        }
 
        String contentDataType = entity.getContentDataType();
        if (contentDataType != null) {
            stmt.bindString(9, contentDataType);
        }
 
        String contentLayoutType = entity.getContentLayoutType();
        if (contentLayoutType != null) {
            stmt.bindString(10, contentLayoutType);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stores the Date as epoch milliseconds, so a Date of 1000 ms is saved as 1000 and
            // readEntity rebuilds the same instant.
            stmt.bindLong(11, createdAt.getTime());
        }
 
        String iconType = entity.getIconType();
        if (iconType != null) {
            stmt.bindString(12, iconType);
        }
 
        String storyResponse = entity.getStoryResponse();
        if (storyResponse != null) {
            stmt.bindString(13, storyResponse);
        }
 
        String storyType = entity.getStoryType();
        if (storyType != null) {
            stmt.bindString(14, storyType);
        }
 
        String tintColor = entity.getTintColor();
        if (tintColor != null) {
            stmt.bindString(15, tintColor);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(16, title);
        }
 
        Boolean hasDisplayableContent = entity.getHasDisplayableContent();
        if (hasDisplayableContent != null) {
            // True is written as 1 and false as 0; a null Boolean is left unbound and stored as
            // NULL.
            stmt.bindLong(17, hasDisplayableContent ? 1l: 0l);
        }
 
        Long actorId = entity.getActorId();
        if (actorId != null) {
            // Position 18 is the last parameter, ordinal 17 plus one.
            stmt.bindLong(18, actorId);
        }
    }

    @Override
    protected void attachEntity(Story entity) {
        super.attachEntity(entity);
        // Passes the stored session, which may be null, to the entity after the base class has
        // handled it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so a caller can find a row's key without building the whole
        // Story.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Story readEntity(Cursor cursor, int offset) {
        // Each value is read relative to offset: with offset 5, the key comes from column 5 and
        // actorId from column 22.
        Story entity = new Story( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // storyId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // actionableId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // actionableType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentActionLabel
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contentActionType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contentBodyLabel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contentDataCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // contentDataType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // contentLayoutType
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // createdAt
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // iconType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // storyResponse
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // storyType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tintColor
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // title
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // hasDisplayableContent
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // actorId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Story entity, int offset) {
        // Fills an existing Story in place, as a refresh needs; every field is overwritten, so
        // NULL columns clear values the object already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActionableId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setActionableType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentActionLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContentActionType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContentBodyLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentDataCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContentDataType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentLayoutType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Rebuilds the Date from the stored milliseconds, the inverse of getTime in bindValues.
        entity.setCreatedAt(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setIconType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStoryResponse(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStoryType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTintColor(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any non-zero value reads as true, so a stored 2 reads as true; NULL yields null.
        entity.setHasDisplayableContent(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setActorId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Story entity, long rowId) {
        // The rowid SQLite assigned becomes the id, since _id is the rowid alias; later updates
        // and deletes use this key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Story entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows stories to be updated through this DAO.
        return true;
    }

}
