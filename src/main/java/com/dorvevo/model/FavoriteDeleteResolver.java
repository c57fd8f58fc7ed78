/*
 * Turns a Favorite into a StorIO delete on the favorites table that matches favorite_id against
 * the object's id through a bound argument.
 */
package com.dorvevo.model;

public class FavoriteDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<Favorite>
{
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery( Favorite object )
    {
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("favorites")
                .where("favorite_id = ?")
                .whereArgs(object.id)
                .build();
    }
}
