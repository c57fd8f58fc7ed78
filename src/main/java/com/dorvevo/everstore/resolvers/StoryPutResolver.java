/*
 * Turns a Story into the ContentValues of its stories row and, while building them, writes the
 * rows the story depends on: its album, memorables, users, relationships and any video memorable.
 * The Object overrides cast to Story and forward to typed overloads, so any other type fails with
 * ClassCastException. performPut stores the StorIOSQLite per thread, then the base put flow builds
 * the update query to check for an existing row, asks for the content values and inserts or
 * updates. buildStoryValues reads the stored instance to issue its nested puts.
 */
package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dorvevo.model.Album;
import com.dorvevo.model.Story;
import com.dorvevo.model.StoryRelationship;
import com.dorvevo.model.User;
import com.dorvevo.model.VideoMemorable;
import com.dorvevo.c.memorables.Memorable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StoryPutResolver extends com.pushtorefresh.storio.sqlite.operations.put.DefaultPutResolver {
    /**
     * Set in the typed performPut before the put runs; buildStoryValues reads it, and get() is null on a
     * thread that never set it.
     */
    private final ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite> storIO = new ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite>();

    /**
     * The nested writes happen here, before the base flow inserts or updates the story row itself.
     */
    @Override
    public ContentValues mapToContentValues(Object o) {
        return buildStoryValues((Story) o);
    }

    /**
     * Overload resolution picks the Story overload below, which fills the per-thread slot; without
     * it, buildStoryValues would read null.
     */
    @Override
    public com.pushtorefresh.storio.sqlite.operations.put.PutResult performPut(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, Object o) {
        return performPut(storIOSQLite, (Story) o);
    }

    @Override
    protected com.pushtorefresh.storio.sqlite.queries.UpdateQuery mapToUpdateQuery(Object o) {
        return mapToUpdateQuery((Story) o);
    }

    @Override
    protected com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(Object o) {
        return mapToInsertQuery((Story) o);
    }

    /**
     * Values come from buildStoryValues; no extra insert settings are used.
     */
    protected com.pushtorefresh.storio.sqlite.queries.InsertQuery mapToInsertQuery(Story story) {
        return com.pushtorefresh.storio.sqlite.queries.InsertQuery.builder()
                .table("stories")
                .build();
    }

    /**
     * The base flow uses this where clause both to look for an existing row and to update it.
     */
    protected com.pushtorefresh.storio.sqlite.queries.UpdateQuery mapToUpdateQuery(Story story) {
        return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                .table("stories")
                .where("story_id = ?")
                .whereArgs(new String[]{story.storyId})
                .build();
    }

    /**
     * Requires a non-null header, and a non-null actionable when the actionable type is Album or
     * Suggestion.
     */
    public ContentValues buildStoryValues(Story story) {
        final com.pushtorefresh.storio.sqlite.StorIOSQLite storIO = this.storIO.get();
        // The HashSet drops any user equal to one already added, so such a user is put once.
        final Set<User> users = new HashSet<>();
        final List<StoryRelationship> relationships = new ArrayList<>();
        final List<Memorable> memorables = new ArrayList<>();
        // Set only for album content whose first item is complete.
        Album fancyAlbum = null;

        ContentValues values = new ContentValues(10);
        values.put("modifiedAt", System.currentTimeMillis());
        values.put("story_id", story.storyId);
        values.put("story_type", story.type);
        values.put("tint_color", story.tintColor);
        // Booleans are stored as 1 or 0, which matches the == 1 checks in StoryGetResolver.
        values.put("is_nux", story.isNux);
        values.put("has_displayable_content", story.hasDisplayableContent);
        values.put("title", story.header.title);
        // With no date, the key is absent: an update keeps the old created_at and an insert gets
        // the column default.
        if (story.header.date != null) {
            values.put("created_at", story.header.date.getTime());
        }
        values.put("actionable_type", story.actionableType);
        // An actor object wins over actorId. An actorId of zero or below writes no actor_id.
        if (story.actor != null) {
            values.put("actor_id", story.actor.getUserId());
            users.add(story.actor);
        } else if (story.actorId > 0) {
            values.put("actor_id", story.actorId);
        }

        // isEmpty guards against null; the comparison is exact and case-sensitive.
        if (!TextUtils.isEmpty(story.actionableType) && (story.actionableType.equals("Album") ||
                story.actionableType.equals("Suggestion"))) {
            relationships.add(StoryRelationship.withAlbumId(story.storyId, story.actionable.actionableId));
        }

        if (story.content != null) {
            values.put("content_type", story.content.contentType);

            if (story.content.items != null) {
                if ("album".equals(story.content.contentType) && story.content.items.size() > 0) {
                    // Only the first item is used; an empty list adds nothing.
                    Story.Album albumMember = story.content.items.get(0);
                    // Links the story to the first item's album.
                    relationships.add(StoryRelationship.withAlbumId(story.storyId, albumMember.albumId));
                    // Only a complete item is written as an album, and its cover memorable only
                    // when the cover has an original asset.
                    if (albumMember.isComplete()) {
                        fancyAlbum = Album.fromResponse(albumMember);
                        if (albumMember.coverPhoto.hasOriginalAsset()) {
                            memorables.add(Memorable.fromDto(albumMember.coverPhoto));
                            if (albumMember.coverPhoto.user != null) {
                                users.add(albumMember.coverPhoto.user);
                            }
                        }
                    }
                } else if ("memorable".equals(story.content.contentType)) {
                    // For throwback types, the first item's capture time is recorded, so its
                    // capturedAt must be non-null.
                    if (story.content.items.size() > 0 &&
                            ("first_throwback".equals(story.type) || "throwback".equals(story.type))) {
                        values.put("content_data_captured_at", story.content.items.get(0).capturedAt.getTime());
                    }
                    // Every item gets a relationship, but memorable and user rows are written only
                    // for items with an original asset.
                    for (Story.Album memorableDTO : story.content.items) {
                            relationships.add(StoryRelationship.withMemorableId(story.storyId, memorableDTO.albumId));
                            if (memorableDTO.hasOriginalAsset()) {
                                memorables.add(Memorable.fromDto(memorableDTO));
                                if (memorableDTO.user != null) {
                                    users.add(memorableDTO.user);
                                }
                            }
                        }
                    }
            }
            // Checked even when items is null, so an hls_playlist story always writes a video
            // memorable.
            if ("hls_playlist".equals(story.content.contentType)) {
                // The cover id is 0 when the story has no cover photo.
                VideoMemorable videoMemorable = new VideoMemorable.VideoMemorableBuilder()
                        .withUrl(story.content.url)
                        .withCoverPhotoId(story.hasCoverPhoto() ? story.getCoverPhotoId() : 0L)
                        .withActionLabel(story.content.actionLabel)
                        .withBodyLabel(story.content.bodyLabel)
                        .build();

                // insertedId is null when the put updated an existing row instead of inserting,
                // and then no video relationship is added.
                Long videoMemorableId = storIO.put()
                        .object(videoMemorable)
                        .prepare()
                        .executeAsBlocking()
                        .insertedId();

                if (videoMemorableId != null) {
                    relationships.add(StoryRelationship.withVideoMemorableId(story.storyId, videoMemorableId));
                }
            }
        }

        // The album is written first, then memorables, users and relationships, each collection in
        // its own transaction.
        if (fancyAlbum != null) {
            storIO.put().object(fancyAlbum).prepare().executeAsBlocking();
        }
        StoryPutResolver.putCollection(storIO, memorables);
        StoryPutResolver.putCollection(storIO, users);
        StoryPutResolver.putCollection(storIO, relationships);

        return values;
    }

    // Puts all items in one transaction; returns null when there is nothing to put.
    private static <T> com.pushtorefresh.storio.sqlite.operations.put.PutResults<T> putCollection(final com.pushtorefresh.storio.sqlite.StorIOSQLite storIO,
                                                                         final Collection<T> items) {
        // With two users the result holds two put results; with none, nothing is written.
        return items.isEmpty() ? null : storIO.put()
                .objects(items)
                .useTransaction(true)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Sets this thread's storIO before the put so buildStoryValues can read it.
     */
    public com.pushtorefresh.storio.sqlite.operations.put.PutResult performPut(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, Story story) {
        // Must precede super.performPut, which calls mapToContentValues and therefore
        // buildStoryValues on this thread.
        this.storIO.set(storIOSQLite);
        return super.performPut(storIOSQLite, story);
    }
}
