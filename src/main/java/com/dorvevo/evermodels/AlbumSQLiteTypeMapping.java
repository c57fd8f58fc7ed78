/*
 * Registers the Album put, get and delete resolvers as its StorIO mapping.
 */
package com.dorvevo.evermodels;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class AlbumSQLiteTypeMapping extends SQLiteTypeMapping<Album> {

    public AlbumSQLiteTypeMapping() {
        super(new AlbumStorIOSQLitePutResolver(), new AlbumStorIOSQLiteGetResolver(), new AlbumStorIOSQLiteDeleteResolver());
    }
}
