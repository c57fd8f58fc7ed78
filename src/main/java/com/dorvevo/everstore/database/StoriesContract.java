/*
 * Holds the SQL strings and the content URI for the stories table. STORY_TYPE_FILTER expands to
 * story_type IN ('album_added', …, 'group_share') over thirteen story types and can be used as a
 * selection. The nested table class supplies the CREATE statements for the table and for its
 * creation-time index, plus the stories URI under the app's provider.
 */
package com.dorvevo.everstore.database;

import android.net.Uri;

import com.dorvevo.everstore.StoreUris;

public class StoriesContract {

    // Selection that limits stories to the listed story types.
    public static final String STORY_TYPE_FILTER = String.format("%s IN ('%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s','%s', '%s')",
            "story_type",
            "album_added",
            "album_share",
            "viewed_album_share",
            "first_album",
            "import_batch",
            "first_new_photos",
            "first_throwback",
            "memorable_favorited",
            "new_photos",
            "new_videos",
            "throwback",
            "video_memory",
            "group_share");

    public static abstract class StoriesTable implements BaseTableColumns {
        /**
         * story_id is UNIQUE ON CONFLICT REPLACE, so writing a story whose id already exists
         * deletes the old row and inserts the new one with a fresh _id instead of failing.
         * created_at is TEXT, so it sorts as text.
         */
        public static final String CREATE_TABLE = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT UNIQUE ON CONFLICT REPLACE, %s INTEGER , %s TEXT ," +
                        "%s TEXT , %s TEXT , %s TEXT , %s TEXT , %s TEXT , %s INTEGER, %s INTEGER, %s TEXT, %s TEXT)",
                "stories", "_id", "story_id", "modifiedAt", "created_at", "story_type", "title",
                "tint_color", "actionable_type", "content_type", "has_displayable_content", "is_nux",
                "actor_id", "content_data_captured_at");

        /**
         * Indexes created_at so that lookups and ordering by creation time avoid scanning the
         * whole table.
         */
        public static final String CREATE_INDEX = String.format("CREATE INDEX %s ON %s (%s)",
                "created_at_idx", "stories", "created_at");

        /**
         * Appends the single path segment stories to the provider URI from StoreUris.
         */
        public static Uri storiesUri() {
            return StoreUris.getProviderUri().buildUpon()
                    .appendPath("stories")
                    .build();
        }
    }
}
