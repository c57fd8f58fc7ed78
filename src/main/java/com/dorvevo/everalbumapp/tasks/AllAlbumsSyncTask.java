/*
 * Brings local albums in line with one batch response. Albums stored locally but absent from the
 * first fetch list are deleted, and the fetched albums are saved in chunks. Cover-photo memorables
 * from the first include list are then saved in chunks the same way. run calls saveAlbums before
 * saveCoverPhotos. Every store call here blocks, so run belongs on a worker thread. Each of the
 * two save methods feeds all of its chunks into a single SyncResult instance before each save
 * call.
 */
package com.dorvevo.everalbumapp.tasks;

import android.support.annotation.NonNull;

import com.dorvevo.everalbumapp.rx.BufferTransformer;
import com.dorvevo.evermodels.Album;
import com.dorvevo.evermodels.Memorable;
import com.dorvevo.evernet.models.batch.AlbumBatchFields;
import com.dorvevo.evernet.models.batch.AlbumCoverPhotoMemorableFields;
import com.dorvevo.evernet.models.batch.BatchDeserializerManager;
import com.dorvevo.evernet.models.batch.BatchResponse;
import com.dorvevo.everstore.EverStoreManager;
import com.dorvevo.everstore.SyncResult;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

import timber.log.Timber;

public class AllAlbumsSyncTask implements Runnable {

    private static final String TAG = "AllAlbumsSyncTask";

    /**
     * Chunk size handed to BufferTransformer for each deserialize-and-save pass, for both albums
     * and cover photos.
     */
    private static final int BUFFER_LIMIT = 4500;

    private final BatchResponse response;
    private final EverStoreManager everStoreManager;
    private final BatchDeserializerManager batchDeserializerManager;

    public AllAlbumsSyncTask(BatchResponse response, EverStoreManager everStoreManager) {
        // Each task builds its own deserializer manager, reused by every chunk in both save
        // methods.
        batchDeserializerManager = BatchDeserializerManager.create();

        this.response = response;
        this.everStoreManager = everStoreManager;
    }

    @Override
    public void run() {
        Timber.tag(TAG).i("Running AllAlbumsSyncTask");

        // Save the albums locally.
        saveAlbums();

        // Separate cover photos.
        saveCoverPhotos();
    }

    private void saveAlbums() {
        // Make sure something was fetched.
        if (response.getFetches() == null || response.getFetches().size() == 0) {
            // With no fetch list, neither deletion nor saving happens, so local albums are left as
            // they are rather than all being deleted.
            return;
        }

        // Only the first fetch list is read; each row is an array of JSON elements.
        List<JsonElement[]> responseItems = response.getFetches().get(0);

        final SyncResult<Album> albumResult = new SyncResult<>();

        // Delete the albums that no longer exist remotely, compared against every fetched album.
        List<Album> allRemoteAlbums = batchDeserializerManager.deserialize(AlbumBatchFields.name, responseItems);
        // Deletion is worked out from the full deserialized list before chunking. Comparing chunk
        // by chunk would delete local albums that only appear in a later chunk.
        syncLocalAndRemoteAlbums(everStoreManager.getAllAlbumsBlocking(), allRemoteAlbums);

        // The whole row list is emitted once and split by the transformer, so the action below
        // runs once for each chunk.
        Observable.just(responseItems)
                .compose(new BufferTransformer<JsonElement[]>(BUFFER_LIMIT))
                .subscribe(new Action1<List<JsonElement[]>>() {
                    // Runs once per buffered chunk.
                    @Override
                    public void call(List<JsonElement[]> albumFetches) {

                        // Convert batch response to a list of albums.
                        List<Album> remoteAlbums = batchDeserializerManager.deserialize(AlbumBatchFields.name, albumFetches);


                        // Save the albums locally.
                        Timber.tag(TAG).i("Saving %d remote albums", remoteAlbums.size());
                        // The same albumResult object is given each chunk's albums before every
                        // save call.
                        albumResult.putItems(remoteAlbums);
                        everStoreManager.saveResultsBlocking(albumResult);
                    }
                });
    }

    /**
     * Unlike saveAlbums, nothing is deleted here; included cover photos are only saved.
     */
    private void saveCoverPhotos() {
        // Create the result for all of the memorables we will save.
        final SyncResult<Memorable> syncResult = new SyncResult<>();

        // Make sure something was included.
        if (response.getIncludes() == null || response.getIncludes().size() == 0) {
            return;
        }

        // The included cover photo memorables from the batch response.
        List<JsonElement[]> albumCoverPhotoMemorables = response.getIncludes().get(0);

        Observable.just(albumCoverPhotoMemorables)
                .compose(new BufferTransformer<JsonElement[]>(BUFFER_LIMIT))
                .subscribe(new Action1<List<JsonElement[]>>() {
                    @Override
                    public void call(List<JsonElement[]> coverPhotoMemorables) {
                        // Cover-photo rows are deserialized with the
                        // AlbumCoverPhotoMemorableFields.id key, while album rows use
                        // AlbumBatchFields.name.
                        List<Memorable> coverPhotos = batchDeserializerManager.deserialize(AlbumCoverPhotoMemorableFields.id, coverPhotoMemorables);

                        Timber.tag(TAG).i("Saving %d cover photos", coverPhotos.size());
                        syncResult.putItems(coverPhotos);
                        // Cover photos go through saveRemoteSyncResultsBlocking, whereas albums
                        // use saveResultsBlocking.
                        everStoreManager.saveRemoteSyncResultsBlocking(syncResult);
                    }
                });
    }

    /**
     * Deletes each local album whose id does not appear among the remote albums. A map keyed by
     * album id is filled from the local list, then every remote id is removed from it. Example:
     * local ids 1, 2, 3 and remote ids 2, 3, 4 leave only 1 in the map, and album 1 is deleted. Id
     * 4 is not handled here; the chunked save adds it. Duplicate local ids keep the last album
     * seen for that id.
     */
    private void syncLocalAndRemoteAlbums(@NonNull List<Album> localAlbums,
                                          @NonNull List<Album> remoteAlbums) {
        final HashMap<Long, Album> localAlbumMap = new HashMap<>();

        for (int i = 0; i < localAlbums.size(); i++) {
            Album album = localAlbums.get(i);
            localAlbumMap.put(album.getAlbumId(), album);
        }

        for (int i = 0; i < remoteAlbums.size(); i++) {
            Album album = remoteAlbums.get(i);

            // If the album exists remotely, remove it from the local map.
            if (localAlbumMap.containsKey(album.getAlbumId())) {
                localAlbumMap.remove(album.getAlbumId());
            }
        }

        // The remaining albums in the set exist locally, but not remotely. Delete them.
        Timber.tag(TAG).i("Deleting %d local albums", localAlbumMap.size());
        // If the remote list is empty, nothing is removed from the map, so every local album is
        // deleted.
        everStoreManager.deleteItemsBlocking(localAlbumMap.values());
    }
}
