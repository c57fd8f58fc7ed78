package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.AlbumMemorableRelation;

/**
 * Rows are matched on the albumId and memorableId pair; the database-assigned _id plays no part.
 */
public class AlbumMemorableDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<AlbumMemorableRelation> {

    @Override
    protected com.pushtorefresh.storio.d.c.a_2 a(AlbumMemorableRelation albumMemorableRelation) {
        return com.pushtorefresh.storio.d.c.a_2.e()
                .a("albummemorable")
                .a("albumId = ? AND memorableId = ?")
                .a(new Long[]{albumMemorableRelation.albumId, albumMemorableRelation.memorableId})
                .a();
    }
}
