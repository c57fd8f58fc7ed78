package com.dorvevo.everstore.resolvers;

import com.dorvevo.model.Story;

public class StoryDeleteResolver extends com.pushtorefresh.storio.d.b.a.a_2<Story> {

    /**
     * Set in the public a() before super.a; the protected a() reads it to clear the story's
     * relationships.
     */
    private final ThreadLocal<com.pushtorefresh.storio.d.c_2> storIO = new ThreadLocal<>();

    @Override
    protected com.pushtorefresh.storio.d.c.a_2 a(Story story) {
        // delete dependent items for story

        storIO.get().d()
                .a(com.pushtorefresh.storio.d.c.a_2.e()
                        .a("storyrelationships")
                        .a("storyId = ?")
                        .a(new String[]{story.storyId})
                        .a())
                .a()
                .a();

        // The stories table keys on story_id while storyrelationships uses storyId; the
        // relationships are handled before this query is returned.
        return com.pushtorefresh.storio.d.c.a_2.e()
                .a("stories")
                .a("story_id = ?")
                .a(new String[]{story.storyId})
                .a();
    }

    @Override
    public com.pushtorefresh.storio.d.b.a.c_2 a(com.pushtorefresh.storio.d.c_2 storIOSQLite, Story story) {
        this.storIO.set(storIOSQLite);
        return super.a(storIOSQLite, story);
    }
}
