/*
 * Bundles the Favorite put, get and delete resolvers into one SQLiteTypeMapping for registering
 * Favorite with StorIO.
 */
package com.dorvevo.model;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class FavoriteTypeMapping extends SQLiteTypeMapping<Favorite> {

    public FavoriteTypeMapping() {
        super(new FavoritePutResolver(), new FavoriteGetResolver(), new FavoriteDeleteResolver());
    }
}
