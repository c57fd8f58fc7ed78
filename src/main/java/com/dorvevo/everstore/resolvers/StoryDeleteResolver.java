/*
 * Deletes a story by first removing its rows in storyrelationships and then returning the delete
 * of its stories row. performDelete stores the StorIOSQLite for the current thread so
 * mapToDeleteQuery can run that first delete.
 */
package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.Story;

public class StoryDeleteResolver extends com.pushtorefresh.storio.sqlite.operations.delete.DefaultDeleteResolver<Story> {

    /**
     * Set in performDelete before the delete runs; mapToDeleteQuery reads it to clear the story's
     * relationships.
     */
    private final ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite> storIO = new ThreadLocal<>();

    /**
     * Must be reached through performDelete on the same thread. The relationship delete runs
     * immediately, so those rows are gone before the base resolver executes the returned query.
     */
    @Override
    protected com.pushtorefresh.storio.sqlite.queries.DeleteQuery mapToDeleteQuery(Story story) {
        // delete dependent items for story

        storIO.get().delete()
                .byQuery(com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                        .table("storyrelationships")
                        .where("storyId = ?")
                        .whereArgs(new String[]{story.storyId})
                        .build())
                .prepare()
                .executeAsBlocking();

        // The stories table keys on story_id, while storyrelationships uses storyId.
        return com.pushtorefresh.storio.sqlite.queries.DeleteQuery.builder()
                .table("stories")
                .where("story_id = ?")
                .whereArgs(new String[]{story.storyId})
                .build();
    }

    @Override
    public com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult performDelete(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, Story story) {
        // Set before super.performDelete, because that call invokes mapToDeleteQuery on this
        // thread.
        this.storIO.set(storIOSQLite);
        return super.performDelete(storIOSQLite, story);
    }
}
