/*
 * Writes one album's batch response into the local store in a fixed order. It first reshapes the
 * response, then saves the album rows, then reconciles and saves the album's memorable relations,
 * and finally saves cover-photo memorables when the response carries includes. The first step
 * rewrites the shared response in place, turning memorable ids appended to the album row into a
 * separate fetch list of relation rows. The album id found while saving albums is kept in a field
 * and handed to the relation step. Every store write goes through the blocking save and delete
 * calls.
 */
package com.dorvevo.everalbumapp.tasks;

import com.dorvevo.everalbumapp.rx.BufferTransformer;
import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.AlbumMemorableRelation;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evernet.models.batch.AlbumBatchFields;
import com.dorvevo.evernet.models.batch.AlbumCoverPhotoMemorableFields;
import com.dorvevo.evernet.models.batch.AlbumMemorableBatchFields;
import com.dorvevo.evernet.models.batch.BatchDeserializerManager;
import com.dorvevo.evernet.models.batch.BatchResponse;
import com.dorvevo.everstore.EverStoreManager;
import com.dorvevo.everstore.SyncResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * A task to run while the single album updates.
 */
public class SingleAlbumSyncTask implements Runnable {
    private static final String TAG = "SingleAlbumSyncTask";

    private final BatchResponse response;
    private final EverStoreManager everStoreManager;
    private final BatchDeserializerManager batchDeserializerManager;
    /**
     * Set by the saveAlbums subscriber from the first deserialized album. It keeps its default of
     * 0 when no album comes back.
     */
    private long albumId;

    public SingleAlbumSyncTask(BatchResponse response, EverStoreManager everStoreManager) {
        this.response = response;
        this.everStoreManager = everStoreManager;
        batchDeserializerManager = BatchDeserializerManager.create();
    }


    @Override
    public void run() {
        Timber.tag(TAG).i("Running SingleAlbumSyncTask");
        // Must run before the other steps, because it can strip the trailing memorable-id array
        // from the album row and append the relation rows that saveRelatedData reads.
        handleRelationsInResponse();
        saveAlbums();
        // Passes whatever the field holds once saveAlbums returns, so the local relations are
        // looked up for album id 0 if no album was stored.
        saveRelatedData(albumId);
        // Only includes.get(0) is read, so cover-photo memorables are saved only when at least one
        // include list exists.
        if (!response.getIncludes().isEmpty()) {
            saveAlbumCoverPhotoMemorables();
        }
    }

    private void saveAlbums() {
        // Only the first fetch list holds album rows; it goes through BufferTransformer with 25
        // and 200 ms before deserialization, and nothing is saved when no albums result.
        Observable.just(response.getFetches().get(0))
                .compose(new BufferTransformer<JsonElement[]>(25, 200, TimeUnit.MILLISECONDS))
                .subscribe(new Action1<List<JsonElement[]>>() {
                    @Override
                    public void call(List<JsonElement[]> albumFetches) {
                        SyncResult<Album> albumResult = new SyncResult<>();
                        List<Album> albums = batchDeserializerManager.deserialize(AlbumBatchFields.name, albumFetches);
                        if (!albums.isEmpty()) {
                            // Remember the id of the first album
                            albumId = albums.get(0).getAlbumId();
                            Timber.tag(TAG).i("Saving %d albums", albums.size());
                            albumResult.putItems(albums);
                            everStoreManager.saveResultsBlocking(albumResult);
                        }
                    }
                });
    }

    private void saveAlbumCoverPhotoMemorables() {
        // Saves every memorable from the first include list as is, with no reconciliation against
        // what the store already holds.
        final List<Memorable> albumCoverPhotoMemorables = batchDeserializerManager.deserialize(AlbumCoverPhotoMemorableFields.id, response.getIncludes().get(0));
        Timber.tag(TAG).i("Saving %s album cover memorables", albumCoverPhotoMemorables.size());

        everStoreManager.saveItemsBlocking(albumCoverPhotoMemorables);
    }

    private void saveRelatedData(final long albumId) {
        // Reads the second fetch list, which is where handleRelationsInResponse appends the
        // relation rows when the fetches held only the album list.
        Observable.just(response.getFetches().get(1))
                .subscribe(new Action1<List<JsonElement[]>>() {
                    @Override
                    public void call(List<JsonElement[]> relationSyncFetches) {
                        SyncResult<AlbumMemorableRelation> relationSyncResult = new SyncResult<AlbumMemorableRelation>();
                        List<AlbumMemorableRelation> albumRelations = batchDeserializerManager.deserialize(AlbumMemorableBatchFields.album_id, relationSyncFetches);
                        // Stale local relations are deleted before the response's relations are
                        // written, so rows the response no longer lists are removed.
                        syncLocalAndRemoteRelations(albumRelations, albumId);
                        relationSyncResult.putItems(albumRelations);
                        Timber.tag(TAG).i("Saving %s relations", albumRelations.size());
                        everStoreManager.saveResultsBlocking(relationSyncResult);
                    }
                });
    }

    private void handleRelationsInResponse() {
        // Assumes the first fetch list has at least one row, and only that first row is checked
        // for appended memorable ids.
        JsonElement[] albumAsJson = response.getFetches().get(0).get(0);
        // Any length other than the AlbumBatchFields count is taken to carry the extra array; e.g.
        // with N fields and N+1 elements, a last element [[7],[9]] becomes rows [albumId, 7] and
        // [albumId, 9].
        if (albumAsJson.length != AlbumBatchFields.values().length) {
            //The sequential memorable id array may be appended to the end of the album json data
            JsonElement albumId = albumAsJson[AlbumBatchFields.id.ordinal()];
            JsonArray relationsArray = albumAsJson[albumAsJson.length - 1].getAsJsonArray();
            List<JsonElement[]> relationsAsFetches = new ArrayList<>();
            for (int i = 0; i < relationsArray.size(); i++) {
                relationsAsFetches.add(buildCompactAlbumMemorableRelation(albumId, relationsArray.get(i).getAsJsonArray()));
            }
            //Strip the attached sequential memorable id's off the json array
            albumAsJson = Arrays.copyOfRange(albumAsJson, 0, albumAsJson.length - 1);
            // Writes the trimmed row back and appends the relation rows as a new fetch list,
            // mutating the response that the later steps read.
            response.getFetches().get(0).set(0, albumAsJson);
            response.getFetches().add(relationsAsFetches);
        }
    }

    /**
     * Builds a two-element row of the album id and the first element of the inner array; any
     * further elements of that array are dropped.
     */
    private static JsonElement[] buildCompactAlbumMemorableRelation(JsonElement albumId, JsonArray array) {
        JsonElement[] output = new JsonElement[2];
        output[0] = albumId;
        output[1] = array.get(0);
        return output;
    }

    /**
     * Relations are matched by hashCode, which for AlbumMemorableRelation combines albumId and
     * memorableId and ignores _id. E.g. local (5,1) and (5,2) checked against remote (5,2) leave
     * (5,1) in the map, and that one is deleted.
     */
    private void syncLocalAndRemoteRelations(List<AlbumMemorableRelation> remoteRelations, final long albumId) {
        //Get local relation data
        final List<AlbumMemorableRelation> localRelations = getLocalRelations(albumId);

        final HashMap<Integer, AlbumMemorableRelation> localRelationsMap = new HashMap<>();
        for (int i = 0; i < localRelations.size(); i++) {
            AlbumMemorableRelation relation = localRelations.get(i);
            localRelationsMap.put(relation.hashCode(), relation);
        }

        for (int i = 0; i < remoteRelations.size(); i++) {
            AlbumMemorableRelation relation = remoteRelations.get(i);
            if (localRelationsMap.containsKey(relation.hashCode())) {
                localRelationsMap.remove(relation.hashCode());
            }
        }
        //At this point localRelationsMap contains only records that do not exists in remote data set. these should be deleted
        if (!localRelationsMap.values().isEmpty()) {
            Timber.tag(TAG).i("Removing %s local relations", localRelationsMap.size());
            // The deleted objects are the local ones read from the store, so they carry the _id
            // that the delete resolver matches on.
            everStoreManager.deleteItemsBlocking(localRelationsMap.values());
        }
    }

    private List<AlbumMemorableRelation> getLocalRelations(long albumId) {
        // Blocks until the store emits its first list of relations for the album.
        return everStoreManager.getAllMemorableRelationsFromAlbum(albumId).toBlocking().first();
    }
}
