package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.Album;

public class AlbumDeleteResolver extends com.dorvevo.model.AlbumDeleteResolver {

    /**
     * Set in a() before super.a; deleteAlbumRelations reads it with get(), which is null on a
     * thread that never set it.
     */
    private final ThreadLocal<com.pushtorefresh.storio.d.c_2> storIO = new ThreadLocal<>();

    @Override
    public com.pushtorefresh.storio.d.c.a_2 deleteAlbumRelations(final Album album) {
        storIO.get().d()
                .a(com.pushtorefresh.storio.d.c.a_2.e()
                        .a("albummemorable")
                        .a("albumId = ?")
                        .a(new Long[]{album.getAlbumId()})
                        .a())
                .a()
                .a();

        storIO.get().d()
                .a(com.pushtorefresh.storio.d.c.a_2.e()
                        .a("albumcontributor")
                        .a("albumId = ?")
                        .a(new Long[]{album.getAlbumId()})
                        .a())
                .a()
                .a();

        // Delete the relationships of every story that involves this album.
        com.pushtorefresh.storio.d.c.d_2 storyRelationshipsQuery = com.pushtorefresh.storio.d.c.d_2.g()
                .a("DELETE FROM storyrelationships WHERE storyId IN (SELECT storyId FROM storyrelationships WHERE albumId = "
                        + album.getAlbumId() + ")")
                .a(new String[]{"storyrelationships"})
                .a();
        // The SQL covers every relationship of the affected stories, not just the album's: a story
        // with album 5 and memorables 7 and 8 loses all three rows.
        storIO.get().a().a(storyRelationshipsQuery).a().c();

        // Mark stories that have no more relationships as having no displayable content.
        com.pushtorefresh.storio.d.c.d_2 hideStoriesQuery = com.pushtorefresh.storio.d.c.d_2.g()
                .a("UPDATE stories SET has_displayable_content=0 WHERE story_id NOT IN (SELECT storyId FROM storyrelationships)")
                .a(new String[]{"stories"})
                .a();
        // This UPDATE must run after the DELETE above or emptied stories still count; it also
        // clears the flag of any story with no relationships at all.
        storIO.get().a().a(hideStoriesQuery).a().c();

        // The album row itself is targeted last, after its dependent rows above.
        return com.pushtorefresh.storio.d.c.a_2.e()
                .a("albums")
                .a("albumId = ?")
                .a(new Long[]{album.getAlbumId()})
                .a();

    }

    @Override
    public com.pushtorefresh.storio.d.b.a.c_2 a(com.pushtorefresh.storio.d.c_2 storIOSQLite, Album album) {
        this.storIO.set(storIOSQLite);
        return super.a(storIOSQLite, album);
    }
}
