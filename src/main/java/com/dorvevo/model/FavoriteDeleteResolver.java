package com.dorvevo.model;

public class FavoriteDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<Favorite>
{
    @Override
    public com.pushtorefresh.storio.d.c.a_2 a( Favorite object )
    {
        // Matches the row on favorite_id, the same column FavoritePutResolver writes the id into.
        return com.pushtorefresh.storio.d.c.a_2
                .e()
                .a( "favorites" )
                .a( "favorite_id = ?" )
                .a( object.id )
                .a();
    }
}
