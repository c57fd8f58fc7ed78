/*
 * Maps an album–memorable link to a delete of exactly the albummemorable row whose album id and
 * memorable id both match.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.AlbumMemorableRelation;

public class AlbumMemorableDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<AlbumMemorableRelation> {

    @Override
    protected com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(AlbumMemorableRelation albumMemorableRelation) {
        // A link whose pair is not in the table deletes nothing; other links of the same album
        // stay.
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("albummemorable")
                .where("albumId = ? AND memorableId = ?")
                .whereArgs(new Long[]{albumMemorableRelation.albumId, albumMemorableRelation.memorableId})
                .build();
    }
}
