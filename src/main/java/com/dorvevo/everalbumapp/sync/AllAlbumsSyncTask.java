/*
 * Mirrors a fetched album list into the local store, then saves the cover items that came with it.
 * If the response has results, the first result's rows are deserialized once in full. Local albums
 * whose ids are absent from those rows are deleted. The same rows are then lifted through
 * BatchOperator(4500), and each emitted list is deserialized and appended to one shared
 * OperationQueue, which is handed to the store's dequeue. After that, the first included list goes
 * through the same batching; it is deserialized by item id and handed, through a second shared
 * queue, to the store's enqueueFirst. Albums are always processed before covers.
 */
package com.dorvevo.everalbumapp.sync;

import com.dorvevo.everalbumapp.operators.BatchOperator;
import com.dorvevo.evernet.media.AlbumField;
import com.dorvevo.evernet.media.ApiResponse;
import com.dorvevo.evernet.media.DeserializerRegistry;
import com.dorvevo.evernet.media.ItemField;
import com.dorvevo.everstore.OperationQueue;
import com.dorvevo.everstore.StoreQueries;
import com.dorvevo.model.Album;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;
import rx.Observable;
import rx.functions.Action1;

public class AllAlbumsSyncTask implements Runnable {

    /**
     * Result index 0 carries the album rows and included index 0 the cover rows; no other index is
     * read.
     */
    private final ApiResponse albumsResponse;
    private final DeserializerRegistry apiClient = DeserializerRegistry.create();
    private final StoreQueries everstore;

    public AllAlbumsSyncTask(final ApiResponse albumsResponse, final StoreQueries everstore) {
        this.albumsResponse = albumsResponse;
        this.everstore = everstore;
    }

    @Override
    public void run() {
        Timber.tag("AllAlbumsSyncTask").d("Running AllAlbumsSyncTask");
        syncRemoteAlbums();
        syncCoverPhotos();
    }

    private void syncRemoteAlbums() {
        // With no results, the deletion step is skipped too, so local albums stay untouched when
        // the response is empty.
        if (albumsResponse.getResults() == null || albumsResponse.getResults().size() == 0) {
            return;
        }
        // Raw cast: the first result is taken as a list of row arrays.
        final List<JsonElement[]> albumRows = (List) albumsResponse.getResults().get(0);

        // Local albums missing from every fetched album are deleted once, before any batch is
        // queued.
        deleteMissingAlbums(everstore.getAllLocalItems(), apiClient.<Album>deserialize(AlbumField.name, albumRows));

        // One queue serves every batch: each batch's albums are appended, and then the whole queue
        // is passed to dequeue.
        final OperationQueue<Album> albums = new OperationQueue<>();
        Observable.just(albumRows)
                .lift(new BatchOperator<JsonElement[]>(4500))
                .subscribe(new Action1<List<JsonElement[]>>() {
            @Override
            public void call(final List<JsonElement[]> dArr) {
                saveAlbums(dArr);
            }

            public void saveAlbums(final List<JsonElement[]> albumRows) {
                final List<Album> remoteAlbums = apiClient.deserialize(AlbumField.name, albumRows);

                Timber.tag("AllAlbumsSyncTask").d("Saving %d remote albums", remoteAlbums.size());

                albums.enqueueAll(remoteAlbums);
                everstore.dequeue(albums);
            }
        });
    }

    private void syncCoverPhotos() {
        // Covers go to enqueueFirst rather than dequeue. The queue is raw-typed because the
        // deserialized cover list is raw.
        final OperationQueue covers = new OperationQueue<>();

        Observable.just(albumsResponse.getIncluded().get(0))
                .lift(new BatchOperator<JsonElement[]>(4500))
                .subscribe(new Action1<List<JsonElement[]>>() {
            @Override
            public void call(final List<JsonElement[]> dArr) {
                saveCovers(dArr);
            }

            public void saveCovers(final List<JsonElement[]> albumRows) {
                final List coverRows = apiClient.deserialize(ItemField.id, albumRows);

                Timber.tag("AllAlbumsSyncTask").d("Saving %d cover photos", coverRows.size());

                covers.enqueueAll(coverRows);
                everstore.enqueueFirst(covers);
            }
        });
    }

    /**
     * Maps the local albums by id, removes every id found among the remote albums, and deletes
     * whatever is left. Example: local ids 1, 2, 3 and remote ids 2, 3, 4 leave {1}, so one album
     * is deleted, and remote id 4 is ignored. If two local albums share an id, only the later one
     * stays in the map.
     */
    private void deleteMissingAlbums(final List<Album> currentAlbums, final List<Album> remoteAlbums) {
        final HashMap<Long, Album> albumMap = new HashMap<>();

        for (int i = 0; i < currentAlbums.size(); i++) {
            final Album album = currentAlbums.get(i);
            albumMap.put(album.getAlbumId(), album);
        }

        for (int i = 0; i < remoteAlbums.size(); i++) {
            final Album remoteAlbum = remoteAlbums.get(i);

            if (albumMap.containsKey(remoteAlbum.getAlbumId())) {
                albumMap.remove(remoteAlbum.getAlbumId());
            }
        }

        Timber.tag("AllAlbumsSyncTask").d("Deleting %d local albums", albumMap.size());

        // deleteAll is called even when the collection is empty, which happens when every local
        // album was fetched.
        everstore.deleteAll(albumMap.values());
    }
}
