/*
 * Persists only Item's customField into a one-column ITEM table through greenDAO's AbstractDao;
 * fields inherited from Memorable are never written or read. The key type is Void and the table
 * has no key column, so every key hook returns null.
 */
package com.dorvevo.everalbumapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ITEM".
*/
public class ItemDao extends AbstractDao<Item, Void> {

    public static final String TABLENAME = "ITEM";

    /**
     * Properties of entity Item.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset and, plus one, the bind index.
         */
        public final static Property CustomField = new Property(0, int.class, "customField", false, "CUSTOM_FIELD");
    };


    public ItemDao(DaoConfig config) {
        super(config);
    }
    
    public ItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL matches the primitive int field, which is always bound.
        db.execSQL("CREATE TABLE " + constraint + "'ITEM' (" + //
                "'CUSTOM_FIELD' INTEGER NOT NULL );"); // 0: customField
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Item entity) {
        // Bindings are cleared first because the statement is reused.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCustomField());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Item readEntity(Cursor cursor, int offset) {
        // Builds a fresh Item whose inherited Memorable fields keep the defaults left by the
        // Item(int) constructor.
        Item entity = new Item( //
            cursor.getInt(offset + 0) // customField
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Item entity, int offset) {
        entity.setCustomField(cursor.getInt(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Item entity, long rowId) {
        // The SQLite row id is discarded because Item has no field to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Item entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
