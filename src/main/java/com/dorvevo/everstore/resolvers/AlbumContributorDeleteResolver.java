/*
 * Maps an album–contributor link to a delete of the single albumcontributor row whose album id and
 * user id both match it.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.AlbumContributorRelation;

public class AlbumContributorDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<AlbumContributorRelation> {
    @Override
    protected com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(AlbumContributorRelation albumContributorRelation) {
        // Both ids are bound as parameters, and a pair that matches no row deletes nothing.
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("albumcontributor")
                .where("albumId = ? AND userId = ?")
                .whereArgs(new Long[]{albumContributorRelation.albumId, albumContributorRelation.userId})
                .build();
    }
}
