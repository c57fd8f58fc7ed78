package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.AlbumContributorRelation;

/**
 * Rows are matched on the albumId and userId pair, not on _id, which the put resolvers leave to
 * the database.
 */
public class AlbumContributorDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<AlbumContributorRelation> {
    @Override
    protected com.pushtorefresh.storio.d.c.a_2 a(AlbumContributorRelation albumContributorRelation) {
        return com.pushtorefresh.storio.d.c.a_2.e()
                .a("albumcontributor")
                .a("albumId = ? AND userId = ?")
                .a(new Long[]{albumContributorRelation.albumId, albumContributorRelation.userId})
                .a();
    }
}
