/*
 * Deletes an album together with the data that points at it: its memorable and contributor links,
 * the relationships of every story that involves it, and the displayable flag of stories left with
 * no relationships. All of this runs inside mapToDeleteQuery as blocking statements, before the
 * album row itself is deleted by the query that method returns. performDelete stores the
 * StorIOSQLite for the current thread first, and mapToDeleteQuery needs it.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.Album;

public class AlbumDeleteResolver extends com.dorvevo.model.AlbumDeleteResolver {

    /**
     * Set in performDelete before the delete runs; mapToDeleteQuery reads it with get(), which is null on a
     * thread that never set it.
     */
    private final ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite> storIO = new ThreadLocal<>();

    /**
     * Only valid when reached through performDelete on the same thread. A direct call finds no
     * StorIOSQLite and fails on the first statement.
     */
    @Override
    public com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(final Album album) {
        // Removes the album's memorable links, matched on albumId alone.
        storIO.get().delete()
                .byQuery(com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                        .table("albummemorable")
                        .where("albumId = ?")
                        .whereArgs(new Long[]{album.getAlbumId()})
                        .build())
                .prepare()
                .executeAsBlocking();

        // Removes every contributor link of the album, whatever the user.
        storIO.get().delete()
                .byQuery(com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                        .table("albumcontributor")
                        .where("albumId = ?")
                        .whereArgs(new Long[]{album.getAlbumId()})
                        .build())
                .prepare()
                .executeAsBlocking();

        // Delete the relationships of every story that involves this album.
        com.pushtorefresh.storio.sqlite.queries.RawQuery storyRelationshipsQuery = com.pushtorefresh.storio.sqlite.queries.RawQuery.builder()
                .query("DELETE FROM storyrelationships WHERE storyId IN (SELECT storyId FROM storyrelationships WHERE albumId = "
                        + album.getAlbumId() + ")")
                .affectsTables(new String[]{"storyrelationships"})
                .build();
        // For album 7 appearing in stories s1 and s2, the subquery yields s1 and s2. Every
        // relationship row of both stories is then removed, including rows for other albums or
        // memorables. The album id is written into the SQL text as a number.
        storIO.get().executeSQL().withQuery(storyRelationshipsQuery).prepare().executeAsBlocking();

        // Mark stories that have no more relationships as having no displayable content.
        com.pushtorefresh.storio.sqlite.queries.RawQuery hideStoriesQuery = com.pushtorefresh.storio.sqlite.queries.RawQuery.builder()
                .query("UPDATE stories SET has_displayable_content=0 WHERE story_id NOT IN (SELECT storyId FROM storyrelationships)")
                .affectsTables(new String[]{"stories"})
                .build();
        // This touches every story without relationships, not only the ones this album emptied. In
        // the example, s1 and s2 now have no rows, so both get 0.
        storIO.get().executeSQL().withQuery(hideStoriesQuery).prepare().executeAsBlocking();

        // Returned last, so the base resolver deletes the album row only after the dependent rows
        // are gone.
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("albums")
                .where("albumId = ?")
                .whereArgs(new Long[]{album.getAlbumId()})
                .build();

    }

    @Override
    public com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult performDelete(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, Album album) {
        // Must be set before super.performDelete, which calls mapToDeleteQuery on this thread.
        this.storIO.set(storIOSQLite);
        return super.performDelete(storIOSQLite, album);
    }
}
