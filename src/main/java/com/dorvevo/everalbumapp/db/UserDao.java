/*
 * Maps User entities to rows of the USER table for greenDAO. createTable builds the table and an
 * index on USER_ID, and dropTable removes it. AbstractDao calls bindValues to copy an entity's
 * fields into a statement in column order and calls readEntity to rebuild an entity from a cursor
 * row at a given offset. After an insert, updateKeyAfterInsert writes the new rowid back to the
 * entity. attachEntity passes the session to each entity that AbstractDao attaches.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals follow the column order in createTable, the cursor offsets in readEntity
         * and, plus one, the bind indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Unlike the other columns this is a primitive long, and the column is declared NOT NULL,
         * so it can never be null.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property FirstName = new Property(2, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Permissions = new Property(5, String.class, "permissions", false, "PERMISSIONS");
        public final static Property Features = new Property(6, String.class, "features", false, "FEATURES");
        public final static Property Role = new Property(7, String.class, "role", false, "ROLE");
    };

    private DaoSession daoSession;


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only this constructor keeps a session. With the one-argument constructor, attachEntity
     * passes null and the entity's delete, update and refresh throw DaoException.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix applies to both the table and its index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER NOT NULL ," + // 1: userId
                "'FIRST_NAME' TEXT," + // 2: firstName
                "'LAST_NAME' TEXT," + // 3: lastName
                "'EMAIL' TEXT," + // 4: email
                "'PERMISSIONS' TEXT," + // 5: permissions
                "'FEATURES' TEXT," + // 6: features
                "'ROLE' TEXT);");  // 7: role
        // Speeds up lookups by the USER_ID column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_USER_USER_ID ON USER" +
                " (USER_ID);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // The bindings are cleared because the statement is reused, so a null string field is left
        // NULL instead of keeping the previous user's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // This value is bound on every call without a null check, because userId is a primitive
        // and the column is NOT NULL.
        stmt.bindLong(2, entity.getUserId());
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(3, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
 
        String permissions = entity.getPermissions();
        if (permissions != null) {
            stmt.bindString(6, permissions);
        }
 
        String features = entity.getFeatures();
        if (features != null) {
            stmt.bindString(7, features);
        }
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(8, role);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        // Without this the entity keeps a null myDao and its delete, update and refresh throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // userId is read without an isNull check because the column cannot be null. Every other
        // column maps SQL NULL to a Java null.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // firstName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // email
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // permissions
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // features
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // role
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same rule as readEntity: USER_ID is read directly as a long.
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setFirstName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPermissions(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFeatures(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRole(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // SQLite's rowid for the INTEGER PRIMARY KEY becomes the entity's id, which also fills in
        // an id that was null before the insert.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets AbstractDao write loaded values back into an existing entity through the
        // three-argument readEntity.
        return true;
    }

}
