package com.dorvevo.everstore.resolvers;

import android.content.ContentValues;

import com.dorvevo.model.Album;

public class AlbumWithCoverPutResolver extends AlbumPutResolver {
    /**
     * Set in performPut before the put runs; mapToContentValues reads it, and get() is null on a thread that
     * never set it.
     */
    private final ThreadLocal<com.pushtorefresh.storio.sqlite.StorIOSQLite> storIO = new ThreadLocal<>();

    @Override
    public com.pushtorefresh.storio.sqlite.queries.UpdateQuery mapToUpdateQuery(Album album) {
        return com.pushtorefresh.storio.sqlite.queries.UpdateQuery.builder()
                .table("albums")
                .where("albumId = ?")
                .whereArgs(new Long[]{album.getAlbumId()})
                .build();
    }

    @Override
    public ContentValues mapToContentValues(Album album) {
        ContentValues value = super.mapToContentValues(album);
        // A missing cover, or one with memorableId of 0 or less, leaves cover_photo_id as mapped.
        if (album.getCoverPhoto() != null && album.getCoverPhoto().getMemorableId() > 0) {
            storIO.get().put()
                    .object(album.getCoverPhoto())
                    .prepare()
                    .executeAsBlocking();

            // fall back to the cover photo's id when no cover photo id is set
            if (value.getAsLong("cover_photo_id") == null ||
                    value.getAsLong("cover_photo_id") <= 0) {
                // An already positive cover_photo_id wins: 0 with cover memorableId 42 becomes 42,
                // but 9 stays 9.
                value.put("cover_photo_id", album.getCoverPhoto().getMemorableId());
            }
        }
        return value;
    }

    @Override
    public com.pushtorefresh.storio.sqlite.operations.put.PutResult performPut(com.pushtorefresh.storio.sqlite.StorIOSQLite storIOSQLite, Album album) {
        this.storIO.set(storIOSQLite);
        return super.performPut(storIOSQLite, album);
    }
}
