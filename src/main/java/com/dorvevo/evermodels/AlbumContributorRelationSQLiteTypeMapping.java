/*
 * Registers the put, get and delete resolvers below as the StorIO mapping for
 * AlbumContributorRelation.
 */
package com.dorvevo.evermodels;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class AlbumContributorRelationSQLiteTypeMapping extends SQLiteTypeMapping<AlbumContributorRelation> {

    public AlbumContributorRelationSQLiteTypeMapping() {
        super(new AlbumContributorRelationStorIOSQLitePutResolver(), new AlbumContributorRelationStorIOSQLiteGetResolver(), new AlbumContributorRelationStorIOSQLiteDeleteResolver());
    }
}
