/*
 * Registers the put, get and delete resolvers below as the StorIO mapping for
 * AlbumMemorableRelation.
 */
package com.dorvevo.evermodels;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class AlbumMemorableRelationSQLiteTypeMapping extends SQLiteTypeMapping<AlbumMemorableRelation> {

    public AlbumMemorableRelationSQLiteTypeMapping() {
        super(new AlbumMemorableRelationStorIOSQLitePutResolver(), new AlbumMemorableRelationStorIOSQLiteGetResolver(), new AlbumMemorableRelationStorIOSQLiteDeleteResolver());
    }
}
