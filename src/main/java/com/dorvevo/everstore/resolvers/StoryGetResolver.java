/*
 * Reads a story row from a cursor and assembles a Story, pulling its actor from users and its
 * items from storyrelationships, albums and videomemorables through extra blocking queries. Both
 * performGet overloads store the StorIOSQLite in a per-thread slot before the cursor is read.
 * mapStory takes the instance from that slot, so mapping must run on the thread that ran
 * performGet, or after setStorIO was called on that thread.
 */
package com.dorvevo.everstore.resolvers;

import android.database.Cursor;

import com.dorvevo.model.Album;
import com.dorvevo.model.Story;
import com.dorvevo.model.StoryRelationship;
import com.dorvevo.model.User;
import com.dorvevo.model.VideoMemorable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoryGetResolver extends com.pushtorefresh.storio.sqlite.operations.get.DefaultGetResolver {
    /**
     * One slot per thread, filled by performGet or setStorIO. mapStory reads it and fails if the
     * current thread never filled it.
     */
    private final ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite> storIO = new ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite>();

    @Override
    public Object mapFromCursor(Cursor cursor) {
        return mapStory(cursor);
    }

    public void setStorIO(com.pushtorefresh.storio.sqlite.StorIOSQLite storIO) {
        this.storIO.set(storIO);
    }

    @Override
    public Cursor performGet(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, com.pushtorefresh.storio.sqlite.queries.RawQuery rawQuery) {
        // Both query forms fill the slot before the cursor is produced, so later mapping on this
        // thread finds it.
        setStorIO(storIOSQLite);
        return super.performGet(storIOSQLite, rawQuery);
    }

    @Override
    public Cursor performGet(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, com.pushtorefresh.storio.sqlite.queries.Query getQuery) {
        setStorIO(storIOSQLite);
        return super.performGet(storIOSQLite, getQuery);
    }

    public Story mapStory(Cursor c) {
        // The local shadows the field, so the later storIO.get() calls start StorIO get operations
        // rather than reading the ThreadLocal.
        com.pushtorefresh.storio.sqlite.StorIOSQLite storIO = this.storIO.get();
        Story story = new Story();
        story.header = new Story.StoryHeader();
        story.header.title = c.getString(c.getColumnIndex("title"));

        // A timestamp of zero or below means unset and leaves header.date null. The same rule
        // applies to content_data_captured_at below.
        long createdAt = c.getLong(c.getColumnIndex("created_at"));
        if (createdAt > 0) story.header.date = new Date(createdAt);

        story.content = new Story.StoryContent();
        story.content.items = new ArrayList<Story.Album>();
        story.content.contentType = c.getString(c.getColumnIndex("content_type"));
        story.storyId = c.getString(c.getColumnIndex("story_id"));
        story.type = c.getString(c.getColumnIndex("story_type"));
        // Flags are stored as integers, and only exactly 1 counts as true.
        story.isNux = c.getShort(c.getColumnIndex("is_nux")) == 1;
        story.hasDisplayableContent = c.getShort(c.getColumnIndex("has_displayable_content")) == 1;
        story.tintColor = c.getString(c.getColumnIndex("tint_color"));
        story.actionableType = c.getString(c.getColumnIndex("actionable_type"));
        story.modifiedAt = c.getLong(c.getColumnIndex("modifiedAt"));

        long capturedAt = c.getLong(c.getColumnIndex("content_data_captured_at"));
        if (capturedAt > 0) {
            story.timestamp = new Date(capturedAt);
        }

        // An actor id of zero or below skips the lookup; if no users row matches, actor stays
        // null.
        long actorId = c.getLong(c.getColumnIndex("actor_id"));
        if (actorId > 0) {
            List<User> actorList = storIO.get()
                    .listOfObjects(User.class)
                    .withQuery(com.pushtorefresh.storio.sqlite.queries.Query.builder()
                            .table("users")
                            .where("userId = ?")
                            .whereArgs(new Long[]{actorId})
                            .build())
                    .prepare()
                    .executeAsBlocking();

            if (!actorList.isEmpty()) {
                story.actor = actorList.get(0);
            }
        }

        // The LEFT JOIN keeps relationship rows with no matching memorable, such as album or video
        // links. SQLite treats their NULL sort keys as smallest, so under DESC they come after
        // memorable rows. Those are ordered newest first, with ties broken by the lower
        // memorableId.
        List<StoryRelationship> allRelations = storIO.get()
                .listOfObjects(StoryRelationship.class)
                .withQuery(com.pushtorefresh.storio.sqlite.queries.RawQuery.builder()
                        .query("SELECT storyrelationships.* FROM storyrelationships LEFT JOIN memorables ON storyrelationships.memorableId=memorables.memorableId WHERE storyrelationships.storyId = ? ORDER BY memorables.createdAt DESC, memorables.memorableId ASC")
                        .args((Object[]) new String[]{story.storyId})
                        .build())
                .prepare()
                .executeAsBlocking();

        // Each relationship is classified by albumId first, then by the story's actionable type. A
        // later row overwrites the actionable set by an earlier one, unless the loop has already
        // stopped.
        for (int i = 0, size = allRelations.size(); i < size; i++) {
            StoryRelationship relationship = allRelations.get(i);
            // Extract album story
            if (relationship.albumId > 0) {
                story.actionable = new Story.Actionable();
                story.actionable.actionableId = relationship.albumId;
                Album album = storIO.get()
                        .object(Album.class)
                        .withQuery(com.pushtorefresh.storio.sqlite.queries.Query.builder()
                                .table("albums")
                                .where("albumId = ?")
                                .whereArgs(new Long[]{relationship.albumId})
                                .build())
                        .prepare()
                        .executeAsBlocking();
                // Null when no albums row has this id.
                story.actionableInput = album;
                // For album content, the first album relationship becomes an item and stops the
                // loop. For other content types, album rows only set actionable and
                // actionableInput, and the loop continues.
                if ("album".equals(story.content.contentType)) {
                    Story.Album albumMember = Story.Album.withId(relationship.albumId);
                    // Link the StoryObject to the corresponding album in the DB
                    if (album != null) {
                        albumMember.coverPhoto = Story.Album.withId(album.getCoverPhotoId());
                        albumMember.name = album.getName();
                        albumMember.endedAt = new Date(album.getEndedAt());
                        albumMember.startedAt = new Date(album.getStartedAt());
                        albumMember.memoriesCount = album.getMemorablesCount();
                    }
                    story.content.items.add(albumMember);
                    break;
                }
            } else if ("VideoAlbum".equals(story.actionableType)) {
                story.actionable = new Story.Actionable();
                story.actionable.actionableId = relationship.videoMemorableId;
                VideoMemorable videoMemorable = storIO.get()
                        .object(VideoMemorable.class)
                        .withQuery(com.pushtorefresh.storio.sqlite.queries.Query.builder()
                                .table("videomemorables")
                                .where("_id = ?")
                                .whereArgs(new Long[]{relationship.videoMemorableId})
                                .build())
                        .prepare()
                        .executeAsBlocking();
                // A missing video leaves url and labels unset and adds no item.
                if (videoMemorable != null) {
                    story.content.url = videoMemorable.getUrl();
                    story.content.items.add(createStoryMember(videoMemorable.getCoverPhotoId()));
                    story.content.bodyLabel = videoMemorable.getBodyLabel();
                    story.content.actionLabel = videoMemorable.getActionLabel();
                }
            } else {
                // Every remaining row adds an item by memorableId. For Item stories, the
                // actionable id ends up as the last such row's memorableId.
                if ("Item".equals(story.actionableType)) {
                    story.actionable = new Story.Actionable();
                    story.actionable.actionableId = relationship.memorableId;
                }
                // Add the member to the list of items
                story.content.items.add(Story.Album.withId(relationship.memorableId));
            }
        }

        // For example, three memorable relationships and no album row give a count of 3.
        story.content.count = story.content.items.size();

        return story;
    }

    /**
     * Only coverPhoto.albumId is set; the member's own fields stay at their defaults.
     */
    private Story.Album createStoryMember(long memberId) {
        Story.Album member = new Story.Album();
        member.coverPhoto = new Story.Album();
        member.coverPhoto.albumId = memberId;
        return member;
    }
}
