/*
 * Turns a batched JSON response into saved album data and returns the album as read back from the
 * store. The outer list holds result sets. With two or more sets, set 0 holds album rows and set 1
 * holds album-memorable relation rows. With exactly one set, it holds relations only. With none,
 * nothing is saved.
 */
package com.dorvevo.everalbumapp.albums;

import com.dorvevo.everalbumapp.DorvevoApp;
import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.AlbumMemorableRelation;
import com.dorvevo.evernet.models.batch.AlbumBatchFields;
import com.dorvevo.evernet.models.batch.AlbumMemorableBatchFields;
import com.dorvevo.evernet.models.batch.BatchDeserializerManager;
import com.dorvevo.everstore.EverStoreManager;
import com.dorvevo.everstore.SyncResult;
import com.google.gson.JsonElement;

import java.util.List;

import javax.inject.Inject;

public class AlbumSaveRunnable {

    @Inject
    EverStoreManager everStoreManager;

    /**
     * Each instance gets its own deserializer, which is shared by the album path and the relation
     * path.
     */
    final BatchDeserializerManager batchDeserializerManager = BatchDeserializerManager.create();

    private final List<List<JsonElement[]>> mAlbumResponseJson;
    private Album album;

    public AlbumSaveRunnable(final Album album, final List<List<JsonElement[]>> albumResponseJson) {
        // Injection runs inside the constructor, so everStoreManager is set before run() can be
        // called.
        DorvevoApp.get().getComponent().inject(this);
        mAlbumResponseJson = albumResponseJson;
        this.album = album;
    }

    public AlbumSaveRunnable(final List<List<JsonElement[]>> albumResponseJson) {
        this(null, albumResponseJson);
    }

    public Album run() {
        // Sets past index 1 are ignored; for example, a list of three sets saves only the first
        // two.
        if (mAlbumResponseJson.size() > 1) {
            // Album and memorable relation data were returned
            final List<Album> albums = batchDeserializerManager.deserialize(AlbumBatchFields.id, mAlbumResponseJson.get(0));

            // The first deserialized album replaces any album passed to the constructor; an empty
            // album set makes get(0) throw.
            album = albums.get(0);
            everStoreManager.saveItemsBlocking(albums);

            saveAlbumMemorableRelations(mAlbumResponseJson.get(1));
        } else if (mAlbumResponseJson.size() > 0) {
            // Only memorable relation data returned
            saveAlbumMemorableRelations(mAlbumResponseJson.get(0));
        }
        // Returns null only when no album was supplied and none was deserialized, as with the
        // one-argument constructor and a relations-only response; otherwise the album is read back
        // from the store by id.
        return album == null ? null : everStoreManager.getAlbumBlocking(album.getAlbumId());
    }

    private void saveAlbumMemorableRelations(final List<JsonElement[]> relationsJson) {
        final List<AlbumMemorableRelation> relations = batchDeserializerManager.deserialize(AlbumMemorableBatchFields.album_id, relationsJson);
        // Relations are gathered into one SyncResult so that they are all handed to the store in a
        // single save call.
        final SyncResult<AlbumMemorableRelation> relationSyncResult = new SyncResult<>();
        for (AlbumMemorableRelation relation : relations) {
            relationSyncResult.putItem(relation);
        }

        everStoreManager.saveResultsBlocking(relationSyncResult);
    }

}
